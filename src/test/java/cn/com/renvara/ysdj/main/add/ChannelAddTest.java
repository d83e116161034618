/*
 * Logs in as member 1000001, keeps the PTT service and opens the add-channel screen before each
 * test. tapRow lays out a RecyclerView by hand so its view holders exist, clicks one row and
 * returns the activity it started; rows 0, 2 and 3 open the search, create and temporary-channel
 * screens. channelNamed looks in the service's channel list, so creating, joining and refusal are
 * checked against service state rather than the screen. Search results are also checked for
 * duplicates when the search is tapped right after typing.
 */
package cn.com.renvara.ysdj.main.add;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.create.CreateChannelActivity;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.search.SearchChannelActivity;
import cn.com.renvara.ysdj.main.temp.TempChannelActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "+" menu's add-channel screen and the search, join, create and temporary-channel screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAddTest {

    /**
     * Fetched after login and read by channelNamed and the size checks.
     */
    private InterpttService ptt;
    private AddChannelActivity add;

    @Before
    public void loginAndOpenAddChannel() {
        AppTestSupport.login("1000001", "123456");
        ptt = PttServiceManager.getInstance().getPttService();
        add = Robolectric.buildActivity(AddChannelActivity.class).setup().get();
    }

    /** Taps row `position` of the screen's list and launches the screen it starts. */
    static <T extends Activity> T tapRow(Activity screen, int listId, int position, Class<T> next) {
        RecyclerView list = screen.findViewById(listId);
        // A 0,0 measure spec is UNSPECIFIED; the fixed 1080x1920 layout that follows binds holders
        // only for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a row that has no bound holder, so a
        // position beyond the laid-out rows throws a NullPointerException here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppTestSupport.next(next);
    }

    private Channel channelNamed(String name) {
        // Returns the first channel whose name matches exactly, or null if none matches.
        for (Channel c : ptt.getChannelList()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void createdChannelIsListed() {
        assertTrue(AppTestSupport.screenText().contains("创建新频道"));
        CreateChannelActivity create = tapRow(add, R.id.add_channel_ac_rv, 2, CreateChannelActivity.class);
        ((EditText) create.findViewById(R.id.create_channel_ac_et_name)).setText("Dock Crew");
        ((EditText) create.findViewById(R.id.create_channel_ac_et_password)).setText("4321");
        create.findViewById(R.id.create_channel_ac_bt_create).performClick();
        // The create screen finishing is the signal that creation went through.
        AppTestSupport.waitUntil(create::isFinishing);
        Channel made = channelNamed("Dock Crew");
        // The creator is the logged-in member, the password is kept as typed, and the new channel
        // comes out searchable.
        assertEquals(1000001, made.creatorId);
        assertEquals("4321", made.pwd);
        assertTrue(made.searchable);
    }

    @Test
    public void emptyChannelNameIsRefused() {
        CreateChannelActivity create = tapRow(add, R.id.add_channel_ac_rv, 2, CreateChannelActivity.class);
        // Counted before the tap, so a refused create must leave the size unchanged.
        int before = ptt.getChannelList().size();
        create.findViewById(R.id.create_channel_ac_bt_create).performClick();
        AppTestSupport.waitUntil(() -> true);
        // Expects the "name cannot be empty" toast, and the screen stays open.
        assertEquals("名称不能为空", AppTestSupport.toastText());
        assertFalse(create.isFinishing());
        assertEquals(before, ptt.getChannelList().size());
    }

    /** Searches "Night" (channel 2003, owned by Li Na, password 1234), opens it and answers its password dialog. */
    private void searchAndJoinNightShift(String password) {
        SearchChannelActivity search = tapRow(add, R.id.add_channel_ac_rv, 0, SearchChannelActivity.class);
        ((EditText) search.findViewById(R.id.search_ac_et_content)).setText("Night");
        // Advancing the main looper half a second lets work posted with up to that delay after
        // typing run before the results are awaited.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("2003"));
        assertTrue(AppTestSupport.screenText().contains("Night Shift"));
        JoinChanneActivity join = tapRow(search, R.id.search_ac_rv_result, 0, JoinChanneActivity.class);
        // The joined lines are the detail screen's name, the channel-ID label and value, and the
        // password-required row set to yes, in screen order.
        assertTrue(AppTestSupport.screenText().contains("Night Shift\n频道ID\n2003\n需要密码\n是"));
        join.findViewById(R.id.channel_detail_tv_add).performClick();
        // getLatestDialog returns the most recently created dialog, which is the password prompt
        // opened by the join tap.
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.screenText().contains("该频道需要密码"));
        EditText pwd = dialog.findViewById(R.id.dialog_et_contact);
        pwd.setText(password);
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
    }

    /** Tapping search right after typing lists the matching channel once, not twice. */
    @Test
    public void searchTappedRightAfterTypingListsChannelOnce() {
        SearchChannelActivity search = tapRow(add, R.id.add_channel_ac_rv, 0, SearchChannelActivity.class);
        ((EditText) search.findViewById(R.id.search_ac_et_content)).setText("Night");
        // The search is tapped before any typing delay has passed; idling 600ms afterwards lets a
        // delayed search run as well, so one adapter item shows that the two paths do not both add
        // the result.
        search.findViewById(R.id.search_ac_iv_search).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("2003"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView list = search.findViewById(R.id.search_ac_rv_result);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchedChannelOfAnotherUserIsJoined() {
        searchAndJoinNightShift("1234");
        AppTestSupport.waitUntil(() -> channelNamed("Night Shift") != null);
        // A joined channel keeps its own creator, member 1000002, rather than the joining member.
        assertEquals(1000002, channelNamed("Night Shift").creatorId);
    }

    @Test
    public void wrongPasswordIsRefused() {
        searchAndJoinNightShift("0000");
        AppTestSupport.waitUntil(() -> "频道密码错误".equals(AppTestSupport.toastText()));
        // A wrong password leaves the channel out of the service's list.
        assertEquals(null, channelNamed("Night Shift"));
    }

    @Test
    public void temporaryChannelHasTheTwoChosenContacts() {
        TempChannelActivity temp = tapRow(add, R.id.add_channel_ac_rv, 3, TempChannelActivity.class);
        String shown = AppTestSupport.screenText();
        assertTrue(shown.contains("Li Na") && shown.contains("Wang Fang") && shown.contains("Liu Yang"));
        RecyclerView list = temp.findViewById(R.id.temp_channel_ac_rv);
        // Selects the first two listed contacts; together with the creator they make the three
        // expected members.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        temp.findViewById(R.id.temp_channel_ac_bt_create).performClick();
        AppTestSupport.waitUntil(temp::isFinishing);
        // A temporary channel gets this fixed name and is looked up like any other channel.
        Channel made = channelNamed("临时频道");
        assertTrue(made.isTemporary);
        List<Integer> members = new ArrayList<>();
        // getSortedChannelMap is keyed by channel id and gives that channel's users.
        for (User u : ptt.getSortedChannelMap().get(made.id)) {
            members.add(u.iId);
        }
        // sort(null) uses natural Integer order, so the string comparison does not depend on the
        // order in which the service lists members.
        members.sort(null);
        assertEquals("[1000001, 1000002, 1000003]", members.toString());
    }
}
