/*
 * Test for the floating PTT button. After login it grants overlay permission, opens settings and
 * flips the float switch, then finds the button among the app's windows by its "PTT" label.
 * Pressing and releasing that button must change the home screen PTT button's content description
 * both ways. A second flip of the switch must remove the floating button.
 */
package cn.com.renvara.ysdj.floatWindow;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertNull;

/** The floating PTT button that the settings switch turns on talks while it is held. */
@RunWith(RobolectricTestRunner.class)
public class FloatPttTest {

    /**
     * Returns the first window that is a Button labelled "PTT", or null when none is shown; the
     * waits and the final assertNull rely on that null.
     */
    private static Button floating() {
        for (View window : AppTestSupport.windows()) {
            if (window instanceof Button && "PTT".contentEquals(((Button) window).getText())) {
                return (Button) window;
            }
        }
        return null;
    }

    private static void touch(View v, int action) {
        // Down time and event time are 0, the touch point is (1, 1) and the meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        // An always-true condition follows each touch, so the next check runs only after that
        // wait.
        AppTestSupport.waitUntil(() -> true);
    }

    @Test
    public void switchShowsFloatingButtonThatTalks() {
        MCMainActivity home = AppTestSupport.login("1000002", "123456");
        View homeButton = home.findViewById(R.id.ptt_fm_ptt_button);
        // Overlay permission is granted before the switch is clicked, because the floating button
        // is an overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_ac_switch_float_ptt).performClick();
        AppTestSupport.waitUntil(() -> floating() != null);

        // The button is looked up again on each touch rather than kept from the wait above.
        touch(floating(), MotionEvent.ACTION_DOWN);
        // The home screen's own PTT button is the witness: its content description tracks the talk
        // state set by the floating button.
        AppTestSupport.waitUntil(() -> "正在讲话".contentEquals(homeButton.getContentDescription()));
        touch(floating(), MotionEvent.ACTION_UP);
        AppTestSupport.waitUntil(() -> "按住说话".contentEquals(homeButton.getContentDescription()));
        // After release the test also waits for this channel text on screen.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("Patrol Team(2/4)"));

        // A second click on the same switch turns the floating button off.
        settings.findViewById(R.id.setting_ac_switch_float_ptt).performClick();
        AppTestSupport.waitUntil(() -> true);
        assertNull(floating());
    }
}
