/*
 * Opens secondary screens with Robolectric after logging in as member 1000002 before each test.
 * host attaches a fragment to an activity's content view so pages with no screen of their own can
 * be tested. The tests press the PTT button at its centre and wait on its content description or
 * on the screen text.
 */
package cn.com.renvara.ysdj.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.bluetooth.BluetoothActivity;
import cn.com.renvara.ysdj.main.home.recent.ChatFragment;
import cn.com.renvara.ysdj.main.talk.member.MemberFragment;
import cn.com.renvara.ysdj.main.talk.ptt.PttFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.com.renvara.ysdj.AppTestSupport.text;
import static org.junit.Assert.assertTrue;

/**
 * The test and bluetooth screens open with their layouts; the PTT and member pages,
 * which no screen hosts, work in one of them; the audio home's talk tab lists a session after a talk.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondScreensTest {

    private MCMainActivity home;

    @Before
    public void logIn() {
        home = AppTestSupport.login("1000002", "123456");   // Li Na, in Patrol Team
    }

    private static View host(FragmentActivity activity, Fragment page) {
        // commitNow runs the transaction synchronously, so getView already returns the page's view
        // when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    @Test
    public void pttPageTalksWhileHeld() {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppTestSupport.screenText().contains("示例对讲"));
        View button = host(main, new PttFragment()).findViewById(R.id.ptt_fm_ptt_button);
        AppTestSupport.waitUntil(() -> true);
        touch(button, MotionEvent.ACTION_DOWN);
        AppTestSupport.waitUntil(() -> "正在讲话".contentEquals(button.getContentDescription()));
        touch(button, MotionEvent.ACTION_UP);
        AppTestSupport.waitUntil(() -> "按住说话".contentEquals(button.getContentDescription()));
    }

    @Test
    public void audioHomeTalkTabListsSessionAfterTalking() {
        ((ViewPager) home.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        AppTestSupport.waitUntil(() -> true);
        View chat = null;
        // Looks one level down, in each page's child fragments. If several ChatFragments are found
        // the last one wins, and if none is found chat stays null and the next lines throw.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof ChatFragment) {
                    chat = tab.getView();
                }
            }
        }
        // Copied into an effectively final local because the lambda below cannot capture chat,
        // which is reassigned in the loop.
        View list = chat;
        View button = chat.findViewById(R.id.ptt_fm_ptt_button);
        touch(button, MotionEvent.ACTION_DOWN);
        AppTestSupport.waitUntil(() -> "正在讲话".contentEquals(button.getContentDescription()));
        touch(button, MotionEvent.ACTION_UP);
        // The session row text appears in the chat tab's own view after the button is released.
        AppTestSupport.waitUntil(() -> text(list).contains("Patrol Team(2/4)"));
    }

    @Test
    public void memberPageListsTheChannelsMembers() {
        // The bluetooth screen is used only as a host for the member page.
        BluetoothActivity bluetooth = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        assertTrue(AppTestSupport.screenText().contains("蓝牙"));
        host(bluetooth, new MemberFragment());
        // Waits for one member's name, then checks the other three in the same screen snapshot.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("Liu Yang"));
        String screen = AppTestSupport.screenText();
        assertTrue(screen, screen.contains("Zhang Wei") && screen.contains("Wang Fang") && screen.contains("Li Na"));
    }
}
