/*
 * Logs in to the main screen as 1000002, then opens the SOS countdown dialog and the SOS list
 * dialog directly through their singletons. The countdown gets the RecentTalkFragment's presenter,
 * the list is filled through SosMsgManager, and results are read from screen text and toasts.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.support.v4.app.Fragment;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.data.SosMsgInfo;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.home.recent.RecentPresenter;
import cn.com.renvara.ysdj.ui.fragment.RecentTalkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SOS countdown window and the stored SOS list. Nothing in the app opens either, so
 * the tests open them the way their code is meant to be called.
 */
@RunWith(RobolectricTestRunner.class)
public class SosWindowsTest {

    private MCMainActivity home;

    @Before
    public void logIn() {
        // Cleared so that no dialog or manager instance built for an earlier test's activity is
        // reused here.
        AppTestSupport.setStatic(SosNotificationDialogUtil.class, "INSTANCE", null);
        AppTestSupport.setStatic(SosMsgListDialogUtil.class, "INSTANCE", null);
        AppTestSupport.setStatic(SosMsgManager.class, "INSTANCE", null);
        ShadowSettings.setCanDrawOverlays(true);
        home = AppTestSupport.login("1000002", "123456");
    }

    @Test
    public void countdownEndsBySendingSos() {
        // If no RecentTalkFragment is attached, presenter stays null and the position assignments
        // below throw NullPointerException.
        RecentPresenter presenter = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecentTalkFragment) {
                presenter = ((RecentTalkFragment) f).mPresenter;
            }
        }
        // where the user is (the presenter's position fields)
        presenter.mLatitude = "31.2304";
        presenter.mLongitude = "121.4737";
        presenter.mAddress = "人民广场";
        SosNotificationDialogUtil.getInstance(home).showDialog(presenter);
        // Seeing 3 and then 1 shows the count going down. The toast (SOS message sent) marks its
        // end, after which the title reads SOS instead of a number.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("紧急求救\n3"));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("紧急求救\n1"));
        AppTestSupport.waitUntil(() -> "求救信息已发送".equals(AppTestSupport.toastText()));
        assertTrue(AppTestSupport.screenText().contains("紧急求救\nSOS"));
        AppTestSupport.clickText("取消");
        assertTrue(!SosNotificationDialogUtil.getInstance(home).isShowing());
    }

    @Test
    public void listShowsStoredAlarmsNewestFirst() {
        SosMsgListDialogUtil.getInstance(home).show();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("暂无SOS消息"));
        SosMsgListDialogUtil.getInstance(home).cancel();
        // Dates are 1700000000000 plus the id in milliseconds, so 1000004's alarm is 1 ms newer
        // and, newest first, must be listed above 1000003's.
        for (int id = 1000003; id <= 1000004; id++) {
            SosMsgInfo info = new SosMsgInfo();
            info.setUId(id);
            info.setNick(id == 1000003 ? "Wang Fang" : "Liu Yang");
            info.setDate(String.valueOf(1700000000000L + id));
            SosMsgManager.get(home).addMsg(info);
        }
        SosMsgListDialogUtil.getInstance(home).show();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("Wang Fang(1000003)"));
        String screen = AppTestSupport.screenText();
        assertTrue(screen, screen.indexOf("Liu Yang(1000004)") < screen.indexOf("Wang Fang(1000003)"));
        assertEquals(false, screen.contains("暂无SOS消息"));
    }
}
