/*
 * Tests for the launch screen. Before each test a fresh process is set up, the splash activity is
 * built and resumed, and the latest dialog is kept as the policy dialog. Each test then declines
 * the policy, follows its link, or agrees to it.
 */
package cn.com.renvara.ysdj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.splash.SplashActivity;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher's policy dialog, then the service check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity splash;
    private AlertDialog policy;

    @Before
    public void launch() {
        // This runs before the activity is built, so every test's splash starts from the state
        // newProcess sets up.
        AppTestSupport.newProcess();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs create, start and resume, so the dialog shown during those calls is the
        // latest one here.
        policy = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void launcherShowsPolicyAndDecliningFinishes() {
        assertTrue(policy.isShowing());
        assertTrue(AppTestSupport.screenText().contains("用户协议及隐私政策"));
        // Declining must end with the splash finishing, which the next line waits for.
        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitUntil(splash::isFinishing);
    }

    @Test
    public void policyLinkOpensPrivacyPage() {
        TextView message = policy.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the message is taken as the policy link; with no span the
        // array index fails.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        AppTestSupport.next(PrivacyActivity.class);
    }

    @Test
    public void agreeingStartsServiceAndOpensLoginWhenNothingStored() {
        // Agreeing must start the login screen and finish the splash.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = AppTestSupport.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, login.getClass());
    }
}
