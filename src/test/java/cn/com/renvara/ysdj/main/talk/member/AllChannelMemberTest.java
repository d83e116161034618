/*
 * One test of the member list: 120 members are seeded into channel 2001. The test goes from the
 * chat, through the channel detail screen, to the all-members screen, then pages forward and back.
 * It checks the row count, the page number and which paging button is enabled.
 */
package cn.com.renvara.ysdj.main.talk.member;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.details.ChannelDetailActivity;

import com.kylindev.pttlib.service.PttServerSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.com.renvara.ysdj.main.details.ChannelDetailTest.details;
import static cn.com.renvara.ysdj.main.talk.TalkTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** All members of the current channel, a page of 100 at a time. */
@RunWith(RobolectricTestRunner.class)
public class AllChannelMemberTest {

    @Test
    public void pagesThroughMoreMembersThanOnePageHolds() {
        Activity home = AppTestSupport.login("1000001", "123456");
        // The second page shows 24 rows, so the channel holds 124 members in all: a full page of
        // 100, then 24.
        PttServerSeed.addMembers(home, 2001, 120);
        ChannelDetailActivity detail = details(open(home, 2001, "Patrol Team"));
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.cktext).isShown());
        detail.findViewById(R.id.cktext).performClick();
        AllChannelMemberActivity all = AppTestSupport.next(AllChannelMemberActivity.class);
        RecyclerView list = all.findViewById(R.id.member_fm_rlv);
        TextView page = all.findViewById(R.id.member_fm_page);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 100);
        assertEquals("1", page.getText().toString());
        // On the first page the previous-page button ("last") is disabled; on the final page the
        // next button is.
        assertFalse(all.findViewById(R.id.member_fm_bt_last).isEnabled());

        all.findViewById(R.id.member_fm_bt_next).performClick();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("2", page.getText().toString());
        assertFalse(all.findViewById(R.id.member_fm_bt_next).isEnabled());

        all.findViewById(R.id.member_fm_bt_last).performClick();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 100);
        assertEquals("1", page.getText().toString());
        // Back on page 1, the user's own row shows as name(account).
        assertTrue(AppTestSupport.screenText().contains("Zhang Wei(1000001)"));
    }
}
