/*
 * Robolectric tests for the main activity on a 360x720dp screen, driven through the recent-talk
 * fragment's view after logging in as member 1000002. open sets the server's latest version, logs
 * in, keeps the fragment's root view and waits until the PTT service has made channel 2001
 * current, so every test calls it first. The helpers press the screen's PTT button with touch
 * events at its centre and read the button's state from its content description, while rows counts
 * the list's child views. The tests cover the tab bar, talking, switching and deleting sessions,
 * toggling voice, a stored hardware key and the update prompt.
 */
package cn.com.renvara.ysdj.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.fragment.RecentTalkFragment;

import com.blankj.utilcode.util.SPUtils;
import com.kylindev.pttlib.service.InterpttService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and its recent-talk tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeTest {

    /**
     * Set by open, so any test that reads it must call open first.
     */
    private MCMainActivity home;
    /**
     * Root view of the recent-talk fragment; the button, list and icons are all looked up inside
     * it by ID.
     */
    private View recent;

    @After
    public void end() {
        // Runs after every test, including one that fails.
        AppTestSupport.endProcess();
    }

    /** Logs in as Li Na (channels Patrol Team 2001 and Night Shift 2003) with the given newest version. */
    private void open(String serverVersion) {
        // The second argument is the release-notes text that newerVersionOnServerPromptsDownload
        // later waits to see on screen.
        AppTestSupport.server().setLatestVersion(serverVersion, "修复了一些问题");
        home = AppTestSupport.login("1000002", "123456");
        // If the recent-talk fragment is not attached, fragment throws an AssertionError here
        // instead of returning null.
        recent = fragment(home, RecentTalkFragment.class).getView();
        // The null check keeps the lambda from throwing while no channel is current yet.
        AppTestSupport.waitUntil(() -> ptt().getCurrentChannel() != null && ptt().getCurrentChannel().id == 2001);
    }

    static InterpttService ptt() {
        return PttServiceManager.getInstance().getPttService();
    }

    /**
     * Searches only the activity's top-level fragment manager, not child fragments, and returns
     * the first fragment that is an instance of cls.
     */
    static <T extends Fragment> T fragment(MCMainActivity home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private void touch(View v, int action) {
        // Both event times are 0 and the point is the view's centre in its own coordinates, so a
        // view that has not been laid out gets the touch at (0,0).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private String pttState() {
        // String.valueOf turns a missing description into "null", so the equals checks in waits
        // keep failing instead of throwing.
        return String.valueOf(recent.findViewById(R.id.ptt_fm_ptt_button).getContentDescription());
    }

    private int rows() {
        // Counts the child views that are laid out, not adapter items.
        return ((ViewGroup) recent.findViewById(R.id.main_recycler)).getChildCount();
    }

    /** Talks once in the current channel with the screen's PTT button. */
    private void talk() {
        View button = recent.findViewById(R.id.ptt_fm_ptt_button);
        touch(button, MotionEvent.ACTION_DOWN);
        // Waiting for the talking state before release keeps the up event from arriving while the
        // press is still being handled.
        AppTestSupport.waitUntil(() -> pttState().equals("正在讲话"));
        touch(button, MotionEvent.ACTION_UP);
        // The second wait makes the next action start from the idle "hold to talk" state.
        AppTestSupport.waitUntil(() -> pttState().equals("按住说话"));
    }

    /** The "+" popup's list. */
    static ListView menu() {
        // Checks each window in the order windows returns them; the first one holding title_list
        // wins, and finding none fails the test.
        for (View window : AppTestSupport.windows()) {
            if (window.findViewById(R.id.title_list) != null) {
                return window.findViewById(R.id.title_list);
            }
        }
        throw new AssertionError("no menu shown");
    }

    @Test
    public void afterLoginHomeShowsRecentTab() {
        open("1.0");
        // Page 0 of the view pager is the recent-talk page.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
        String screen = AppTestSupport.screenText();
        assertTrue(screen, screen.contains("对讲") && screen.contains("通讯录") && screen.contains("我的"));
        assertFalse(recent.findViewById(R.id.tv_disconnected).isShown());
        // A fresh login has no talk sessions, so the list starts empty.
        assertEquals(0, rows());
    }

    @Test
    public void talkingAddsChannelToRecentListAndShowsTalkingState() {
        open("1.0");
        talk();
        // Waits for the session row text that the talk should produce.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("Patrol Team(2/4)"));
        assertTrue(AppTestSupport.screenText().contains("Li Na"));
    }

    /** Sessions of both of Li Na's channels: Patrol Team, then Night Shift (the current one, listed first). */
    private ViewGroup twoSessions() {
        talk();
        // Switches channel through the service API rather than the UI; the wait makes sure the
        // second talk goes to 2003.
        ptt().enterChannel(2003);
        AppTestSupport.waitUntil(() -> ptt().getCurrentChannel().id == 2003);
        talk();
        // Each channel talked in gives one session row, so two talks give two rows.
        AppTestSupport.waitUntil(() -> rows() == 2);
        ViewGroup list = recent.findViewById(R.id.main_recycler);
        // findViewById returns the first name view in the list, so this checks that the top row
        // belongs to the channel talked in last.
        assertTrue(((TextView) list.findViewById(R.id.item_info_tv_name)).getText().toString().startsWith("Night Shift"));
        return list;
    }

    @Test
    public void tappingAnotherSessionSwitchesChannel() {
        open("1.0");
        // Row 1 is the Patrol Team session, so clicking it should make 2001 current again.
        twoSessions().getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> ptt().getCurrentChannel().id == 2001);
    }

    @Test
    public void swipeDeleteRemovesSession() {
        open("1.0");
        ViewGroup list = twoSessions();
        // the first session shows its two online members; the row menu still deletes its own session
        list.findViewById(R.id.item_info_iv_icon).performClick();
        // Two session rows plus the two member rows make four.
        AppTestSupport.waitUntil(() -> rows() == 4);
        // Child 3 is the Patrol Team session, which is now last after the member rows; its child 1
        // holds the row's menu buttons.
        ViewGroup rightMenu = (ViewGroup) ((ViewGroup) list.getChildAt(3)).getChildAt(1);
        assertEquals("删除", ((TextView) rightMenu.getChildAt(0)).getText().toString());
        rightMenu.getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> rows() == 3);
        // After the delete, the list should no longer contain the Patrol Team session title.
        assertFalse(AppTestSupport.text(list).contains("Patrol Team("));
    }

    @Test
    public void soundIconAndMenuToggleServiceVoice() {
        open("1.0");
        // Voice is on right after login.
        assertTrue(ptt().getVoiceOn());
        recent.findViewById(R.id.ivSound).performClick();
        AppTestSupport.waitUntil(() -> !ptt().getVoiceOn());
        // a second tap within half a second is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recent.findViewById(R.id.right_layout).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("取消静音"));
        ListView menu = menu();
        // Item 4 of the popup list is the unmute entry whose label the wait above found; the
        // arguments are view, position and id.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        AppTestSupport.waitUntil(() -> ptt().getVoiceOn());
    }

    @Test
    public void storedPttKeyTalks() {
        open("1.0");
        // The "pptcode" preference holds the key code that the activity treats as the PTT key; the
        // finally block removes it so later tests do not inherit it.
        SPUtils.getInstance().put("pptcode", KeyEvent.KEYCODE_F1);
        try {
            // Calls the activity's key handlers directly instead of dispatching the key through
            // the window.
            home.onKeyDown(KeyEvent.KEYCODE_F1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
            AppTestSupport.waitUntil(() -> pttState().equals("正在讲话"));
            home.onKeyUp(KeyEvent.KEYCODE_F1, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1));
            AppTestSupport.waitUntil(() -> pttState().equals("按住说话"));
        } finally {
            SPUtils.getInstance().remove("pptcode");
        }
    }

    @Test
    public void newerVersionOnServerPromptsDownload() {
        try {
            open("1.2");
            AppTestSupport.waitUntil(() -> {
                // Each check advances the main looper half a second, so a dialog posted with a
                // delay gets the chance to show.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return AppTestSupport.screenText().contains("修复了一些问题");
            });
            assertTrue(AppTestSupport.screenText().contains("下载"));
        } finally {
            // Puts the server back to 1.0 even if the test fails, so a later login that skips open
            // does not see 1.2.
            AppTestSupport.server().setLatestVersion("1.0", "");
        }
    }
}
