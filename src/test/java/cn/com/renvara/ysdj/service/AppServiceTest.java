/*
 * Tests of how the app's service moves the user between channels when PTT events come from another
 * member's device. The first test follows a temporary call. The user is pulled into it, stays
 * while the caller talks, and goes back to the bound channel after a quiet spell. The second test
 * covers a talk that began before login and is released after it. Time is moved on the main
 * looper, and the home screen's PTT button label is read by reflection.
 */
package cn.com.renvara.ysdj.service;

import android.os.Looper;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.login.LoginActivity;

import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppService's channel rules: a call in a temporary channel pulls the user in, then lets go. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    @Test
    public void anotherMembersTemporaryCallPullsUserInThenReturnsToBoundChannelAfterQuiet() {
        // The home screen's PTT button; its chanelNickname field is read at the end.
        android.view.View button = AppTestSupport.login("1000001", "123456").findViewById(R.id.ptt_fm_ptt_button);
        InterpttService service = PttServiceManager.getInstance().getPttService();
        AppTestSupport.waitUntil(() -> service.getCurrentChannel() != null);
        Channel bound = service.getCurrentChannel();
        InterpttService liNa = SosTest.device("1000002");
        // Li Na creates a temporary channel that names 1000001, and the app moves into it on its
        // own.
        liNa.createChannel("", "", "1000001", false, true);
        // the app enters the new temporary channel
        AppTestSupport.waitUntil(() -> service.getCurrentChannel().isTemporary);
        Channel temp = service.getCurrentChannel();
        // Li Na joins the channel she created so that her talk is heard in it.
        liNa.enterChannel(temp.id);

        // the caller talks before the 15 s are up: the return waits for the next silence
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        liNa.userPressDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Twenty seconds have passed, but Li Na is still holding the key, so the user stays in the
        // temporary channel.
        assertEquals(temp.id, service.getCurrentChannel().id);

        liNa.userPressUp();
        // Sixteen quiet seconds after her release pass the 15 s limit, so the service returns to
        // the channel it was in before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        AppTestSupport.waitUntil(() -> service.getCurrentChannel().id == bound.id);
        // The button label also goes back to the bound channel's name.
        assertEquals(bound.name, ReflectionHelpers.getField(button, "chanelNickname"));
    }

    @Test
    public void releaseOfATalkStartedBeforeLoginIsHandled() {
        // a member already talking when the user logs in releases: the service goes on in the channel
        LoginActivity loginActivity = AppTestSupport.openLogin();
        InterpttService liNa = SosTest.device("1000002");
        // Li Na starts talking before the user logs in.
        liNa.userPressDown();
        AppTestSupport.login(loginActivity, "1000001", "123456");
        InterpttService service = PttServiceManager.getInstance().getPttService();
        AppTestSupport.waitUntil(() -> service.getCurrentChannel() != null);
        // After login the user is in channel 2001.
        assertEquals(2001, service.getCurrentChannel().id);

        liNa.userPressUp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2001, service.getCurrentChannel().id);
        // The release is sent out as a broadcast with keycode 3 and the speaker's name, Li Na.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.getIntExtra("keycode", 0) == 3 && "Li Na".equals(i.getStringExtra("fromSpeaker"))));
    }
}
