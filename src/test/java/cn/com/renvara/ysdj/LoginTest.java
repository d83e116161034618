/*
 * Robolectric tests that drive the login, register and forgot-password screens by typing into
 * their fields and clicking their buttons. Results are checked through the latest toast, the PTT
 * service's user id, the app's IP setting and the AccountServer object's own records. The register
 * and reset flows read the captcha and the SMS code straight from that server object, so the forms
 * can be filled without reading the captcha image. Each step that waits on a server reply goes
 * through AppTestSupport.waitUntil before the next input is typed.
 */
package cn.com.renvara.ysdj;

import android.Manifest;
import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.Forget.ForgetActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.regiest.RegiestActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;

import com.core.XApp;
import com.core.config.ConfigKeys;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and reset a password against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The id must name an EditText, or the cast throws ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginOpensHomeAndLogsTheServiceIn() {
        MCMainActivity home = AppTestSupport.login("1000001", "123456");
        // After login the PTT service holds the same account id that was typed, so the service was
        // logged in along with the screen.
        assertEquals("1000001", PttServiceManager.getInstance().getPttService().getUserid());
        assertFalse(home.isFinishing());
    }

    @Test
    public void loginScreenAsksForItsPermissionsOnTheirOwnScreen() {
        AppTestSupport.openLogin();
        // The permission request is made from utilcode's UtilsTransActivity, not from the login
        // screen, so the request is read from that started activity.
        Activity asking = AppTestSupport.next(com.blankj.utilcode.util.UtilsTransActivity.class);
        // The shadow records only the last permission request, so both permissions must come in
        // that one request.
        List<String> asked = Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.RECORD_AUDIO)
                && asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = AppTestSupport.openLogin();
        type(login, R.id.et_account, "1000001");
        type(login, R.id.et_psd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The server reply arrives after the click returns, so the test waits for a toast before
        // reading its text.
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the server's message word for word.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity login = AppTestSupport.openLogin();
        type(login, R.id.et_psd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The toast is read right after the click with no wait, so the refusal has to be raised
        // inside the click handler itself.
        assertEquals(login.getString(R.string.account_cannot_be_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogIn() {
        AccountServer server = AppTestSupport.server();
        LoginActivity login = AppTestSupport.openLogin();
        // The captcha already on the server is noted first, so the wait below can tell when the
        // register screen has fetched a new one.
        String oldCaptcha = server.lastCaptcha();
        login.findViewById(R.id.tv_regiest).performClick();
        RegiestActivity reg = AppTestSupport.next(RegiestActivity.class);
        // Both parts are needed: a new captcha on the server and its image on screen, so the typed
        // code matches the one the screen is showing.
        AppTestSupport.waitUntil(() -> !java.util.Objects.equals(server.lastCaptcha(), oldCaptcha)
                && ((ImageView) reg.findViewById(R.id.btn_image_code)).getDrawable() != null);
        String phone = "13912345678";
        type(reg, R.id.et_account, phone);
        type(reg, R.id.et_image_code, server.lastCaptcha());
        reg.findViewById(R.id.btn_verification_code).performClick();
        // The SMS code exists only after the server has handled the verification-code request.
        AppTestSupport.waitUntil(() -> server.lastSmsCode(phone) != null);
        type(reg, R.id.et_verification_code, server.lastSmsCode(phone));
        type(reg, R.id.et_psd, "abc123");
        type(reg, R.id.et_psd_two, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        // A successful registration closes the register screen and leaves the first login screen
        // underneath.
        AppTestSupport.waitUntil(reg::isFinishing);
        // The server now knows the new phone number with the chosen password.
        assertTrue(server.checkPassword(phone, "abc123"));

        // The same login activity opened at the start is reused for the new account.
        type(login, R.id.et_account, phone);
        type(login, R.id.et_psd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Reaching the home activity is the check here; no assertion follows it.
        AppTestSupport.next(MCMainActivity.class);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        AccountServer server = AppTestSupport.server();
        // The reset form takes the phone number but login takes the account id, so both must lead
        // to the same account.
        server.addAccount("1000004", "13801000004", "123456", "Liu Yang");
        LoginActivity login = AppTestSupport.openLogin();
        String oldCaptcha = server.lastCaptcha();
        login.findViewById(R.id.tv_forgot_psd).performClick();
        ForgetActivity forget = AppTestSupport.next(ForgetActivity.class);
        AppTestSupport.waitUntil(() -> !java.util.Objects.equals(server.lastCaptcha(), oldCaptcha)
                && ((ImageView) forget.findViewById(R.id.btn_image_code)).getDrawable() != null);
        type(forget, R.id.et_account, "13801000004");
        type(forget, R.id.et_image_code, server.lastCaptcha());
        forget.findViewById(R.id.btn_verification_code).performClick();
        AppTestSupport.waitUntil(() -> server.lastSmsCode("13801000004") != null);
        type(forget, R.id.et_verification_code, server.lastSmsCode("13801000004"));
        type(forget, R.id.et_psd, "newpw1");
        type(forget, R.id.et_psd_two, "newpw1");
        forget.findViewById(R.id.btn_forget).performClick();
        // The reset screen is not checked for finishing; the test waits for the server's password
        // to change instead.
        AppTestSupport.waitUntil(() -> server.checkPassword("1000004", "newpw1"));

        type(login, R.id.et_account, "1000004");
        type(login, R.id.et_psd, "newpw1");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.next(MCMainActivity.class);
    }

    @Test
    public void loginAcceptedWhileTheResetScreenIsOpenKeepsTheServerAddress() {
        LoginActivity login = AppTestSupport.openLogin();
        login.findViewById(R.id.tv_forgot_psd).performClick();
        AppTestSupport.next(ForgetActivity.class);
        // This login overload logs in on the given login screen while the reset screen is still
        // open above it.
        AppTestSupport.login(login, "1000001", "123456");
        // After that login the app's APP_IP setting must still equal HttpConfig.HTTP_IP.
        assertEquals(HttpConfig.HTTP_IP, XApp.getConfigurators().get(ConfigKeys.APP_IP));
    }
}
