/*
 * Tests of the talk screen, together with public static helpers that other test classes reuse
 * (AllChannelMemberTest opens its channel through `open`). Each test logs in as 1000001 and opens
 * channel 2001 or a one-to-one chat. Other members are played by service instances from
 * `SosTest.device`. What the screen shows is read as one string of all text in the window, and a
 * voice record is found in it as a line holding only its length, such as "3s".
 */
package cn.com.renvara.ysdj.main.talk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.service.SosTest;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talk screen: a channel's chat history, sending text, talking, replay, one-to-one calls. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    /**
     * Starts the chat with a last argument of 0, then returns the TalkActivity that start
     * launched.
     */
    public static TalkActivity open(Activity from, int channelId, String name) {
        TalkActivity.start(from, channelId, name, 0);
        return AppTestSupport.next(TalkActivity.class);
    }

    /**
     * All text under the activity's decor view, joined as AppTestSupport produces it.
     */
    public static String text(Activity a) {
        return AppTestSupport.text(a.getWindow().getDecorView());
    }

    /** Types into the edit dialog the last tap opened and confirms it. */
    public static void answer(String input) {
        // Uses the dialog shown last, so this must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_contact)).setText(input);
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        AppTestSupport.waitUntil(() -> true);
    }

    /** Holds the chat's talk button for two seconds. */
    public static void talk(TalkActivity talk) {
        // Taps the voice icon first, then holds the talk button with a touch down and a touch up.
        // Two seconds of main-looper time pass between them.
        talk.findViewById(R.id.voice_iv).performClick();
        View button = talk.findViewById(R.id.btnAudio);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Returns only once a voice record shows, so callers can read the screen at once.
        AppTestSupport.waitUntil(() -> voiceAt(text(talk)) >= 0);
    }

    /** Where the first voice record (its length, e.g. "3s") shows in the screen's text, or -1. */
    static int voiceAt(String shown) {
        // Multiline mode makes ^ and $ match each line. "Meet at gate 3" does not match because
        // the line holds more than digits and "s"; a line of just "3s" matches, and its offset is
        // returned.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^\\d+s$").matcher(shown);
        return m.find() ? m.start() : -1;
    }

    @Test
    public void sentTextAndTalkShowInTheHistoryInOrder() {
        Activity home = AppTestSupport.login("1000001", "123456");
        TalkActivity talk = open(home, 2001, "Patrol Team");
        // The chat title shows the channel as name#id.
        assertTrue(text(talk).contains("Patrol Team#2001"));
        ((EditText) talk.findViewById(R.id.message_fm_et_content)).setText("Meet at gate 3");
        talk.findViewById(R.id.message_fm_iv_send).performClick();
        AppTestSupport.waitUntil(() -> text(talk).contains("Meet at gate 3"));
        talk(talk);
        talk.finish();

        // A fresh screen for the same channel must load the history that was sent before.
        TalkActivity again = open(home, 2001, "Patrol Team");
        AppTestSupport.waitUntil(() -> text(again).contains("Meet at gate 3"));
        String shown = text(again);
        // An earlier offset means the text message is listed before the voice record, in the order
        // they were sent. The whole screen text is the failure message.
        assertTrue(shown, shown.indexOf("Meet at gate 3") < voiceAt(shown));
        // The sender's own name, as the member list shows it for 1000001.
        assertTrue(shown.contains("Zhang Wei"));
    }

    @Test
    public void anotherMembersTalkShowsInTheOpenChatWithItsLength() {
        Activity home = AppTestSupport.login("1000001", "123456");
        TalkActivity talk = open(home, 2001, "Patrol Team");
        InterpttService liNa = SosTest.device("1000002");
        // Li Na's talk reaches this chat only once her device is in channel 2001.
        AppTestSupport.waitUntil(() -> liNa.getCurrentChannel().id == 2001);
        liNa.userPressDown();
        // 2.5 s of talk shows as 3s (whole seconds plus one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        liNa.userPressUp();
        AppTestSupport.waitUntil(() -> voiceAt(text(talk)) >= 0);
        String shown = text(talk);
        // The length sits on a line of its own, hence the newlines around "3s".
        assertTrue(shown, shown.contains("Li Na") && shown.contains("\n3s\n"));
    }

    @Test
    public void tappingAVoiceRecordReplaysIt() {
        Activity home = AppTestSupport.login("1000001", "123456");
        TalkActivity talk = open(home, 2001, "Patrol Team");
        talk(talk);
        List<Integer> played = new ArrayList<>();
        // The observer is added after the user talks, so only a replay that starts later is
        // recorded. Only channel ids whose playback started are kept.
        PttServiceManager.getInstance().getPttService().registerObserver(new BaseServiceObserver() {
            @Override
            public void onPlaybackChanged(int channelId, int streamId, boolean playing) {
                if (playing) {
                    played.add(channelId);
                }
            }
        });
        android.support.v7.widget.RecyclerView list = talk.findViewById(R.id.message_fm_rv);
        // The last visible row is the voice record just made.
        list.getChildAt(list.getChildCount() - 1).performClick();
        AppTestSupport.waitUntil(() -> !played.isEmpty());
        assertEquals(2001, (int) played.get(0));
    }

    @Test
    public void emptyTextIsNotSent() {
        Activity home = AppTestSupport.login("1000001", "123456");
        TalkActivity talk = open(home, 2001, "Patrol Team");
        talk.findViewById(R.id.message_fm_iv_send).performClick();
        AppTestSupport.waitUntil(() -> true);
        android.support.v7.widget.RecyclerView list = talk.findViewById(R.id.message_fm_rv);
        // With an empty field, the send tap adds no row to the history.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void oneToOneCallTalksInATemporaryChannelOfBothUsers() {
        Activity home = AppTestSupport.login("1000001", "123456");
        // The other start overload takes a user id and name in place of a channel. The title joins
        // both nicknames and then the temporary channel's id after "#".
        TalkActivity.start(home, "1000002", "Li Na");
        TalkActivity talk = AppTestSupport.next(TalkActivity.class);
        AppTestSupport.waitUntil(() -> text(talk).contains("Zhang Wei,Li Na#"));
    }

    @Test
    public void theChannelBarsFunctionButtonOpensTheOperationsPanel() {
        Activity home = AppTestSupport.login("1000001", "123456");
        TalkActivity talk = open(home, 2001, "Patrol Team");
        AppTestSupport.waitUntil(() -> true);
        View panel = talk.findViewById(R.id.talk_info_llc_operation);
        // The operations panel starts hidden. The function button shows it after a 300 ms step,
        // with two entries, one of them the send-alert text.
        assertFalse(panel.isShown());
        talk.findViewById(R.id.talk_info_iv_function).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.isShown());
        ListView list = talk.findViewById(R.id.talk_info_lv_operation);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppTestSupport.screenText(), AppTestSupport.screenText().contains(talk.getString(R.string.send_alert)));
    }
}
