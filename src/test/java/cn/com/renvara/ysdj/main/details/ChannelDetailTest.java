/*
 * Tests the channel details screen. details taps the talk screen's right title icon and returns
 * the activity it started, and the talk screen is opened and answered with TalkTest's helpers. One
 * test has the channel creator rename the channel, set a password and save its QR code; the other
 * checks that a tap on the name row by a non-creator opens no dialog.
 */
package cn.com.renvara.ysdj.main.details;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.talk.TalkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static cn.com.renvara.ysdj.main.talk.TalkTest.answer;
import static cn.com.renvara.ysdj.main.talk.TalkTest.open;
import static cn.com.renvara.ysdj.main.talk.TalkTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The channel details screen, opened from the talk screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {

    public static ChannelDetailActivity details(TalkActivity talk) {
        talk.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        return AppTestSupport.next(ChannelDetailActivity.class);
    }

    @Test
    public void creatorRenamesChannelSetsPasswordAndSavesQrCode() {
        // Member 1000006 is treated as the creator of channel 2002 in this test.
        Activity home = AppTestSupport.login("1000006", "123456");
        TalkActivity talk = open(home, 2002, "Warehouse");
        ChannelDetailActivity detail = details(talk);
        assertTrue(text(detail).contains("需要密码\n否"));

        detail.findViewById(R.id.lLNickname).performClick();
        answer("Warehouse East");
        // The new name shows on the still-open talk screen as name#id.
        AppTestSupport.waitUntil(() -> text(talk).contains("Warehouse East#2002"));
        detail.findViewById(R.id.lLPsw).performClick();
        answer("5678");
        // Setting a password switches the password-required row from no to yes.
        AppTestSupport.waitUntil(() -> text(detail).contains("需要密码\n是"));
        assertTrue(text(detail).contains("Warehouse East"));

        detail.findViewById(R.id.channel_detail_ac_llc_id).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        qr.findViewById(R.id.tv_code).performClick();
        // Expects exactly one image in the app's external pictures directory; listFiles returns
        // null if that directory does not exist.
        File[] saved = detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Saving the code also closes the QR dialog.
        assertFalse(qr.isShowing());
    }

    @Test
    public void memberWhoDidNotCreateTheChannelCannotRenameIt() {
        Activity home = AppTestSupport.login("1000002", "123456");
        ChannelDetailActivity detail = details(open(home, 2001, "Patrol Team"));
        assertTrue(text(detail).contains("Zhang Wei"));
        // If the latest dialog is the same before and after the tap, the tap opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.lLNickname).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The secret row is hidden for a non-creator, while the delete view still exists in the
        // layout.
        assertFalse(detail.findViewById(R.id.lLSecret).isShown());
        assertNotNull(detail.findViewById(R.id.tvDelGroup));
    }
}
