/*
 * Tests of the general messages another member's device sends to this app: an SOS alarm and text
 * that is read aloud. Every test runs in a new process as Li Na, with overlay drawing allowed.
 * `device` builds a second InterpttService logged in as another account, and `received` collects
 * the messages of one type that a device gets. TalkTest, SideKeyTest and AppServiceTest also use
 * both helpers.
 */
package cn.com.renvara.ysdj.service;

import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.view.View;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.location.BDMapActivity;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static cn.com.renvara.ysdj.AppTestSupport.screenText;
import static cn.com.renvara.ysdj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** General messages from another member's device: SOS alarm and spoken text. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Before
    public void start() {
        AppTestSupport.newProcess();
        ShadowSettings.setCanDrawOverlays(true);
        AppTestSupport.login("1000002", "123456");   // Li Na, in Patrol Team
    }

    @After
    public void end() {
        AppTestSupport.endProcess();
    }

    @Test
    public void sosFromAnotherMemberShowsTheAlarmAndItsMap() {
        InterpttService wangFang = device("1000003");
        // Type 4 carries the SOS as JSON: sender id and nickname, channel, latitude and longitude
        // as strings, address, and the current time.
        wangFang.sendGeneralMessage(4, "{\"id\":1000003,\"nick\":\"Wang Fang\",\"chanId\":2001,\"msg\":\"SOS\","
                + "\"lat\":\"31.2304\",\"lng\":\"121.4737\",\"addr\":\"人民广场\",\"date\":" + System.currentTimeMillis() + "}");
        // The alarm shows the sender as nickname(id) with the address. Its view-position button
        // opens the map screen with the alarm view visible.
        waitUntil(() -> screenText().contains("Wang Fang(1000003)"));
        assertTrue(screenText().contains("人民广场"));
        AppTestSupport.clickText(RuntimeEnvironment.getApplication().getString(R.string.sos_view_position));
        BDMapActivity map = AppTestSupport.next(BDMapActivity.class);
        assertEquals(View.VISIBLE, map.findViewById(R.id.bd_map_ac_av).getVisibility());
    }

    @Test
    public void textFromAnotherMemberIsReadAloud() {
        // the host's speech engine is ready
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        InterpttService wangFang = device("1000003");
        // Type 42 carries text as JSON; the content field is the text to speak.
        wangFang.sendGeneralMessage(42, "{\"uId\":1000003,\"uNick\":\"Wang Fang\",\"cId\":2001,\"messageType\":42,"
                + "\"content\":\"north gate\",\"date\":" + System.currentTimeMillis() + "}");
        // The spoken text joins the channel name, "成员", the sender's nickname, "说" and the
        // content.
        waitUntil(() -> "Patrol Team成员Wang Fang说north gate".equals(shadowOf(engine).getLastSpokenText()));
    }

    /** Another member's device, online on the same PTT server. */
    public static InterpttService device(String account) {
        // A separate service instance in the same test, logged in with the password every seeded
        // account uses.
        InterpttService other = Robolectric.buildService(InterpttService.class).create().get();
        other.login(HttpConfig.HTTP_IP, 1, account, "123456");
        // Returns only after the login has given it a current user.
        waitUntil(() -> other.getCurrentUser() != null);
        return other;
    }

    /** The general messages of one type a device receives. */
    public static List<String> received(InterpttService device, int type) {
        // The list fills as messages arrive and is empty until then. Call this before the message
        // is sent.
        List<String> got = new ArrayList<>();
        device.registerObserver(new BaseServiceObserver() {
            @Override
            public void onGeneralMessageGot(int t, String message) throws RemoteException {
                if (t == type) {
                    got.add(message);
                }
            }
        });
        return got;
    }
}
