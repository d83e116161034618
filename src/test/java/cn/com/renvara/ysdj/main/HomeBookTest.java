/*
 * Robolectric tests for the home screen's address book tab, the user search and the profile tab,
 * run at a 360 by 720 dp screen size. Each test logs in as an account, opens the tab, waits for
 * text to show and taps it, then checks the screen text, the PTT service's state or the started
 * activities. The tap and opens helpers are package-visible static methods. The process is ended
 * after every test.
 */
package cn.com.renvara.ysdj.main;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.Account.AccountInfoActivity;
import cn.com.renvara.ysdj.main.home.channel.ChannelFragment;
import cn.com.renvara.ysdj.main.home.contact.ContactFragment;
import cn.com.renvara.ysdj.main.search.SearchContactActivity;
import cn.com.renvara.ysdj.main.setting.SettingActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.activity.QrCodeActivity;
import cn.com.renvara.ysdj.ui.fragment.MCPersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static cn.com.renvara.ysdj.AppTestSupport.text;
import static cn.com.renvara.ysdj.main.HomeTest.fragment;
import static cn.com.renvara.ysdj.main.HomeTest.ptt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel, contact and profile tabs, and the user search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeBookTest {

    private MCMainActivity home;

    @After
    public void end() {
        // endProcess runs after every test, whether the test passed or failed.
        AppTestSupport.endProcess();
    }

    /** Logs in and opens the address book tab on its channel (0) or contact (1) page. */
    private View book(String account, int page) {
        // The server's latest version is set before login, as in the profile test below.
        AppTestSupport.server().setLatestVersion("1.0", "");
        home = AppTestSupport.login(account, "123456");
        home.findViewById(R.id.at_book).performClick();
        ((TabLayout) home.findViewById(R.id.home_ac_tab)).getTabAt(page).select();
        return page == 0 ? fragment(home, ChannelFragment.class).getView() : fragment(home, ContactFragment.class).getView();
    }

    /** Taps the view with this text once it shows. */
    static void tap(String label) {
        // The label is tapped only once it shows somewhere in the screen text.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains(label));
        AppTestSupport.clickText(label);
    }

    /** Waits until the app starts an activity of this class (the screens of other issues are only started). */
    static void opens(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitUntil(() -> {
            Intent i;
            // Each poll takes started intents off the queue: a match returns true at once, and
            // intents for other classes taken before it are dropped.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents with no component are skipped.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void channelTabListsMyChannelsWithMembers() {
        View channels = book("1000002", 0);
        AppTestSupport.waitUntil(() -> text(channels).contains("Night Shift(2003)"));
        assertTrue(text(channels).contains("Patrol Team(2001)\n(2/4)"));
        // The first row's icon expands that channel's member list.
        channels.findViewById(R.id.item_info_iv_icon).performClick();
        AppTestSupport.waitUntil(() -> text(channels).contains("Wang Fang"));
        assertTrue(text(channels).contains("Li Na"));
        tap("Night Shift(2003)");
        opens(TalkActivity.class);
    }

    @Test
    public void monitorIconListensToChannel() {
        View channels = book("1000002", 0);
        AppTestSupport.waitUntil(() -> text(channels).contains("Night Shift(2003)"));
        ViewGroup list = channels.findViewById(R.id.main_recycler);
        // The second row is expected to hold channel 2003, the one the listen check below asks
        // about.
        list.getChildAt(1).findViewById(R.id.item_info_iv_monitor).performClick();
        AppTestSupport.waitUntil(() -> ptt().isListen(ptt().getCurrentUser(), 2003));
    }

    @Test
    public void contactRequestShowsBadgeAndCanBeAccepted() {
        View contacts = book("1000001", 1);
        AppTestSupport.waitUntil(() -> text(contacts).contains("Chen Jie(1000005)"));
        // The book tab's text shows the pending request count; any "1" in that text counts here.
        assertTrue(text(home.findViewById(R.id.at_book)).contains("1"));
        tap("Chen Jie(1000005)");
        tap("接受");
        // Accepting moves the requester into the PTT service's contacts.
        AppTestSupport.waitUntil(() -> ptt().getContacts().containsKey(1000005));
        AppTestSupport.waitUntil(() -> !text(home.findViewById(R.id.at_book)).contains("1"));
        assertTrue(text(contacts).contains("Chen Jie(1000005)\n离线"));
    }

    @Test
    public void deletingContactRemovesIt() {
        View contacts = book("1000001", 1);
        tap("Li Na(1000002)");
        tap("删除联系人");
        tap("确定");
        AppTestSupport.waitUntil(() -> !text(contacts).contains("Li Na(1000002)"));
        // The contact is gone from the PTT service as well as from the list.
        assertFalse(ptt().getContacts().containsKey(1000002));
    }

    /**
     * Opens the contact page's search, types the key and starts the search.
     */
    private SearchContactActivity search(String key) {
        book("1000001", 1).findViewById(R.id.contact_fm_search).performClick();
        SearchContactActivity search = AppTestSupport.next(SearchContactActivity.class);
        ((TextView) search.findViewById(R.id.search_ac_et_content)).setText(key);
        search.findViewById(R.id.search_ac_iv_search).performClick();
        return search;
    }

    @Test
    public void searchingUserAndAddingSendsRequest() {
        search("Yang");
        tap("Yang Min");
        assertTrue(AppTestSupport.screenText().contains("是否申请互加好友？"));
        tap("确定");
        // An always-true condition follows the confirm click, before the PTT service is logged in
        // as the other account.
        AppTestSupport.waitUntil(() -> true);
        // the other user sees the request when logging in
        ptt().login(HttpConfig.HTTP_IP, 1, "1000006", "123456");
        AppTestSupport.waitUntil(() -> ptt().getPendingContacts().containsKey(1000001));
    }

    @Test
    public void searchingContactOffersOneToOneCall() {
        search("1000002");
        tap("Li Na");
        assertTrue(AppTestSupport.screenText().contains("是否临时呼叫对方？"));
        tap("确定");
        opens(TalkActivity.class);
        // A one-to-one call adds a temporary channel, which this test expects to be the last in
        // the channel list.
        assertTrue(ptt().getChannelList().get(ptt().getChannelList().size() - 1).isTemporary);
    }

    @Test
    public void profileTabShowsServerNickname() {
        AppTestSupport.server().setLatestVersion("1.0", "");
        home = AppTestSupport.login("1000001", "123456");
        home.findViewById(R.id.at_personal).performClick();
        View me = fragment(home, MCPersonalFragment.class).getView();
        String nick = AppTestSupport.server().nickname("1000001");
        // The profile shows the server's nickname followed by the account id, joined by a line
        // break.
        AppTestSupport.waitUntil(() -> text(me).contains(nick + "\n1000001"));
        tap("我的二维码");
        opens(QrCodeActivity.class);
        tap("设置");
        opens(SettingActivity.class);
        me.findViewById(R.id.iv_avatar).performClick();
        opens(AccountInfoActivity.class);
    }
}
