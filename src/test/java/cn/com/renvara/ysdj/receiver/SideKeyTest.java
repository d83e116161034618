/*
 * Tests of the H132 model's side-key handling, each in a new app process ended after the test. The
 * device model is set and DeviceManager initialised before the process starts, and a fixed
 * location with an address is set. A key is pressed by broadcasting its action with "keycode"
 * extras in order. The effects are checked on the account server, in toasts, in the PTT channel
 * and in SOS messages another device receives.
 */
package cn.com.renvara.ysdj.receiver;

import android.content.Intent;
import android.view.View;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.device.DeviceList;
import cn.com.renvara.ysdj.device.DeviceManager;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.service.SosTest;

import com.core.location.NativeLocationManager;
import com.kylindev.pttlib.service.InterpttService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import accountserver.AccountServer;

import static cn.com.renvara.ysdj.AppTestSupport.server;
import static cn.com.renvara.ysdj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The H132's side keys: up = sign-in / SOS, down = replay / next channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.HostGeocoder.class)
public class SideKeyTest {
    /**
     * The up key arrives as the button2Key action and the down key as button1Key.
     */
    private static final String UP = "android.intent.action.button2Key";
    private static final String DOWN = "android.intent.action.button1Key";

    @Before
    public void start() {
        ShadowBuild.setModel(DeviceList.Mintech_H132);
        DeviceManager.getInstance().init();
        AppTestSupport.newProcess();
        // Sign-ins and SOS messages are checked for this address text.
        AppTestSupport.setLocation(31.2304, 121.4737, "仓库门口");
    }

    @After
    public void end() {
        AppTestSupport.endProcess();
    }

    @Test
    public void upShortPressSignsInDownKeysReplayAndSwitchChannel() {
        AppTestSupport.login("1000006", "123456");   // Yang Min: Warehouse, then Night Shift
        // The test waits for the address so the sign-in and SOS carry it.
        waitUntil(() -> NativeLocationManager.getInstance().getAddress() != null);
        press(UP, false);
        // A short up press records a sign-in of type "2" for the member on the server.
        waitUntil(() -> signIn("1000006", "2") != null);
        waitUntil(() -> "签到成功".equals(AppTestSupport.toastText()));

        InterpttService ptt = PttServiceManager.getInstance().getPttService();
        // A short talk, then a short down press; the toast names the channel and speaker, here
        // Warehouse and Yang Min.
        ptt.userPressDown();
        waitUntil(() -> true);
        ptt.userPressUp();
        press(DOWN, false);
        waitUntil(() -> "Warehouse-Yang Min".equals(AppTestSupport.toastText()));

        // A long down press moves the user to the next channel, 2003.
        press(DOWN, true);
        waitUntil(() -> ptt.getCurrentChannel().id == 2003);
    }

    @Test
    public void upLongPressSendsSosWithThePosition() {
        AppTestSupport.login("1000003", "123456");   // Wang Fang, in Patrol Team
        waitUntil(() -> NativeLocationManager.getInstance().getAddress() != null);
        // Li Na's device listens for type-4 messages before the key is pressed, so the SOS is not
        // missed.
        List<String> got = SosTest.received(SosTest.device("1000002"), 4);
        press(UP, true);
        waitUntil(() -> !got.isEmpty());
        assertTrue(got.get(0).contains("仓库门口"));
        // the sender's own app shows its alarm on the map
        BDMapActivity map = AppTestSupport.next(BDMapActivity.class);
        assertEquals(View.VISIBLE, map.findViewById(R.id.bd_map_ac_av).getVisibility());
    }

    /** A key's down, long (if held) and up broadcasts, as the device's firmware sends them. */
    private static void press(String key, boolean hold) {
        // A short press sends codes 1 then 3, and a held press sends 1, 2, 3. Each broadcast is
        // handled before the next is sent.
        for (int code : hold ? new int[]{1, 2, 3} : new int[]{1, 3}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(key).putExtra("keycode", code));
            waitUntil(() -> true);
        }
    }

    /**
     * The first sign-in on the server matching both member and type, or null while none has
     * arrived.
     */
    private static AccountServer.Position signIn(String member, String signType) {
        for (AccountServer.Position p : server().signIns()) {
            if (member.equals(p.memberId) && signType.equals(p.signType)) {
                return p;
            }
        }
        return null;
    }
}
