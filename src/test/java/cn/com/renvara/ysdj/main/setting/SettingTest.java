/*
 * Robolectric tests of the settings screen, each driving it the way a user would. Before every
 * test a fresh account is added to the test account server, that account logs in, and
 * SettingActivity is built. A test taps a row, and the `edit` and `ok` helpers then act on the
 * latest dialog, so they work only after the tap that opened that dialog. After every test the
 * server's latest version goes back to 1.0.0.
 */
package cn.com.renvara.ysdj.main.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.MessageEntityManager;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.location.LocationActivity;
import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;
import cn.com.renvara.ysdj.utils.AppSettings;

import com.blankj.utilcode.util.SPUtils;
import com.kylindev.pttlib.service.InterpttService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import accountserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: password, PTT key and switches, clearing data, update check, log out, entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Used both as the server account id and as the login name, and compared with what
     * LoginManager and the PTT service report.
     */
    private static final String ACCOUNT = "2001102";

    private AccountServer server;
    private SettingActivity settings;

    /**
     * The account is added to the server before login, so login can succeed against it. `setup()`
     * takes the activity through create, start and resume before any test taps it.
     */
    @Before
    public void logIn() {
        server = AppTestSupport.server();
        server.addAccount(ACCOUNT, "13820011102", "123456", "Set Tester");
        AppTestSupport.login(ACCOUNT, "123456");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * The update test sets the server to "1.0" and then "2.0". This puts the value back after
     * every test, so a later test does not start with that version.
     */
    @After
    public void serverVersionBack() {
        server.setLatestVersion("1.0.0", "");
    }

    /** Exit from settings with the auto-login box set as given, then the launcher again. */
    private void exitAndStartAgain(boolean autoLoginTicked) {
        click(R.id.tvOutLogin);
        CompoundButton autoLogin = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_box);
        // The box opens showing the stored auto-login flag. It is clicked only when it differs
        // from the wanted state, so there is at most one click.
        assertEquals(LoginManager.getAutoLogin(), autoLogin.isChecked());
        if (autoLogin.isChecked() != autoLoginTicked) {
            autoLogin.performClick();
        }
        // The flag is stored as soon as the box is clicked, before OK is pressed.
        assertEquals(autoLoginTicked, LoginManager.getAutoLogin());
        ok();
        assertTrue(settings.isFinishing());
        // the session has ended with the app
        AppTestSupport.waitUntil(() -> PttServiceManager.getInstance().getPttService() == null);
        AppTestSupport.startFromLauncher();
    }

    @Test
    public void newPasswordThenLogOutAndLogInWithIt() {
        click(R.id.setting_ac_rl_set_pwd);
        edit().setText("newpass88");
        ok();
        // Waits for the success toast; only after it is the server checked for the new password.
        AppTestSupport.waitUntil(() -> "密码修改成功".equals(AppTestSupport.toastText()));
        assertTrue(server.checkPassword(ACCOUNT, "newpass88"));

        // The box is cleared, so the restart lands on the login screen, where the new password
        // must work.
        exitAndStartAgain(false);
        assertNotNull(AppTestSupport.login(AppTestSupport.next(LoginActivity.class), ACCOUNT, "newpass88"));
    }

    @Test
    public void exitWithAutoLoginTickedStartsAgainAtHomeThroughAutoLogin() {
        // With the box ticked, the restart goes straight to home and the service logs in again as
        // the same account with no login screen.
        exitAndStartAgain(true);
        AppTestSupport.next(MCMainActivity.class);
        AppTestSupport.waitUntil(() -> PttServiceManager.getInstance().getPttService() != null
                && PttServiceManager.getInstance().getPttService().getCurrentUser() != null);
        assertEquals(ACCOUNT, PttServiceManager.getInstance().getPttService().getUserid());
    }

    @Test
    public void newNicknameReachesServer() {
        click(R.id.setting_ac_rl_set_acc);
        // The nickname dialog opens already holding the service's current nickname.
        assertEquals(PttServiceManager.getInstance().getPttService().getCurrentUser().nick, edit().getText().toString());
        edit().setText("Night Owl");
        ok();
        AppTestSupport.waitUntil(() -> "昵称修改成功".equals(AppTestSupport.toastText()));
        assertEquals("Night Owl", server.nickname(ACCOUNT));
    }

    @Test
    public void pttKeyFloatWindowAutoStartAndChannelJump() {
        InterpttService ptt = PttServiceManager.getInstance().getPttService();
        click(R.id.setting_ac_rl_set_ptt_code);
        assertEquals(String.valueOf(ptt.getPttKeycode()), edit().getText().toString());
        // The key dialog records the key pressed, not typed text. Pressing the camera key writes
        // its code, as a number, into the field.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        assertEquals(String.valueOf(KeyEvent.KEYCODE_CAMERA), edit().getText().toString());
        ok();
        assertEquals(KeyEvent.KEYCODE_CAMERA, ptt.getPttKeycode());
        // OK sets the service's key and also stores it under "pptcode" in SPUtils.
        assertEquals(KeyEvent.KEYCODE_CAMERA, SPUtils.getInstance().getInt("pptcode"));

        // Overlay permission is granted before the float-window switch is tapped.
        ShadowSettings.setCanDrawOverlays(true);
        boolean floatWindow = ptt.getFloatWindow();
        click(R.id.setting_ac_switch_float_ptt);
        // Each switch is checked against the inverse of its value before the tap, so the test
        // holds whatever the starting state.
        assertEquals(!floatWindow, ptt.getFloatWindow());

        boolean autoStart = SettingManager.getInstance().getAutoStartUp();
        click(R.id.setting_ac_switch_auto_start);
        assertEquals(!autoStart, SettingManager.getInstance().getAutoStartUp());

        AppSettings app = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        boolean jump = app.getJumpGroup();
        click(R.id.setting_ac_switch_auto_change);
        assertEquals(!jump, app.getJumpGroup());
    }

    @Test
    public void clearingDataWithAccountKeepsTheTokenAndDropsRecentTalks() {
        String token = LoginManager.getToken();
        // Login stored a token and the account; the clear must keep the first and empty the
        // second.
        assertFalse(token.isEmpty());
        assertEquals(ACCOUNT, LoginManager.getAccount());
        // a recent-talk row of the user's channel, as stored when he talks
        MessageEntityManager.getInstance().addMessageEntity(
                PttServiceManager.getInstance().getPttService().getCurrentUser(), true);
        assertFalse(MessageEntityManager.getInstance().getAllMessageEntity().isEmpty());
        click(R.id.setting_ac_rl_clear_data);
        // The dialog's box is ticked before OK. With it ticked, the stored account and every
        // recent-talk row are cleared, but the token stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_box).performClick();
        ok();
        assertEquals(token, LoginManager.getToken());
        assertEquals("", LoginManager.getAccount());
        assertEquals(0, MessageEntityManager.getInstance().getAllMessageEntity().size());
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheDownload() {
        // When the server reports "1.0", the check shows the up-to-date text and no download
        // dialog.
        server.setLatestVersion("1.0", "");
        click(R.id.setting_ac_rl_update);
        waitForText("当前已是最新版本！");

        // When the server reports "2.0", the dialog shows the release notes. Its positive button
        // fires an ACTION_VIEW intent whose data is the server's download URL.
        server.setLatestVersion("2.0", "修复了若干问题");
        click(R.id.setting_ac_rl_update);
        waitForText("修复了若干问题");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.downloadUrl(), download.getDataString());
    }

    @Test
    public void locationAndPrivacyEntries() {
        click(R.id.setting_ac_rl_set_location);
        // The location entry is only checked by the class its intent names; the activity is never
        // built.
        assertEquals(LocationActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.id.setting_ac_rl_set_privacy);
        PrivacyActivity privacy = AppTestSupport.next(PrivacyActivity.class);
        WebView page = privacy.findViewById(R.id.webview);
        // The privacy screen loads the agreement page bundled in the app's assets into its
        // WebView.
        assertEquals("file:///android_asset/agreements.html", shadowOf(page).getLastLoadedUrl());
    }

    private void click(int id) {
        // ButterKnife takes one click per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(id).performClick();
    }

    private EditText edit() {
        // The text field of whichever dialog was shown last.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_contact);
    }

    private void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
    }

    /**
     * Each poll moves the main looper 200 ms ahead of real time, so the delayed display falls due
     * within a few polls. It then searches all text on screen.
     */
    private void waitForText(String text) {
        AppTestSupport.waitUntil(() -> {
            // the answer is shown a second after it arrives
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return AppTestSupport.screenText().contains(text);
        });
    }
}
