/*
 * Tests the older home activity, its three tabs and its menu. open logs in as member 1000002,
 * waits for channel 2001, then presses and releases PTT through the service so a session exists
 * before HomeActivity is built. page selects a tab and returns the view of the first top-level
 * fragment of the given class. tapInDialog finds a label by depth-first search in the top-most
 * window and clicks its nearest clickable ancestor.
 */
package cn.com.renvara.ysdj.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.home.channel.ChannelFragment;
import cn.com.renvara.ysdj.main.home.contact.ContactFragment;
import cn.com.renvara.ysdj.main.home.recent.RecentFragment;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.setting.SettingActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.kylindev.pttlib.service.InterpttService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.com.renvara.ysdj.AppTestSupport.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older home screen, its three tabs and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    static InterpttService ptt() {
        return PttServiceManager.getInstance().getPttService();
    }

    /** Li Na logs in, talks once in Patrol Team, then the home screen opens. */
    private void open() {
        AppTestSupport.server().setLatestVersion("1.0", "");
        AppTestSupport.login("1000002", "123456");
        AppTestSupport.waitUntil(() -> ptt().getCurrentChannel() != null && ptt().getCurrentChannel().id == 2001);
        // The talk goes through the service's press and release calls because no screen with a PTT
        // button is open yet.
        ptt().userPressDown();
        AppTestSupport.waitUntil(() -> true);
        ptt().userPressUp();
        AppTestSupport.waitUntil(() -> true);
        // Built after the talk, so the recent tab has a session to list.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private View page(int tab, Class<? extends Fragment> cls) {
        ((TabLayout) home.findViewById(R.id.home_ac_tab)).getTabAt(tab).select();
        // Searches top-level fragments only; finding none fails the test.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Taps the view with this text in the top-most window (the dialog just opened). */
    static void tapInDialog(String label) {
        // Waits until the top window's text includes the label before searching for it.
        AppTestSupport.waitUntil(() -> text(top()).contains(label));
        View v = find(top(), label);
        // Climbs from the matching TextView to the first ancestor that has a click listener, or
        // stops at a CompoundButton; a label with no such ancestor ends in an exception once the
        // climb passes the root view.
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppTestSupport.waitUntil(() -> true);
    }

    private static View top() {
        // The last entry returned by windows is treated as the top-most window.
        return AppTestSupport.windows().get(AppTestSupport.windows().size() - 1);
    }

    private static View find(View v, String label) {
        // An exact text match on a TextView returns at once; otherwise children are searched
        // depth-first in child order and the first match is returned.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof check runs on every pass, so leaf views skip the loop and return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tabsListRecentContactsAndChannels() {
        open();
        String tabs = text(home.findViewById(R.id.home_ac_tab));
        assertTrue(tabs, tabs.contains("最近") && tabs.contains("联系人") && tabs.contains("频道"));
        View recent = page(0, RecentFragment.class);
        AppTestSupport.waitUntil(() -> text(recent).contains("Patrol Team"));
        assertFalse(recent.findViewById(R.id.tv_disconnected).isShown());
        View contacts = page(1, ContactFragment.class);
        AppTestSupport.waitUntil(() -> text(contacts).contains("Zhang Wei"));
        View channels = page(2, ChannelFragment.class);
        AppTestSupport.waitUntil(() -> text(channels).contains("Night Shift(2003)"));
    }

    @Test
    public void menuOpensSettingsAndExitKeepsAutoLoginChoice() {
        open();
        home.findViewById(R.id.home_ac_iv_menu).performClick();
        tapInDialog("设置");
        // next checks that the settings entry started SettingActivity.
        AppTestSupport.next(SettingActivity.class);
        home.findViewById(R.id.home_ac_iv_menu).performClick();
        tapInDialog("退出");
        // Read before the checkbox in the exit dialog is tapped.
        boolean before = LoginManager.getAutoLogin();
        tapInDialog("下次启动时自动登录");
        // Checks only that the flag flipped, whatever value it started with.
        assertTrue(before != LoginManager.getAutoLogin());
    }
}
