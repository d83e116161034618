/*
 * Tests position reporting, the members' map and the location settings, with a host geocoder
 * shadow, a new process before each test and its end after. setLocation gives the device a
 * position and an address before login. signIn scans the server's recorded sign-ins for a member
 * and position text, and report uploads another member's position through the app's HTTP helper
 * and waits until the server has it.
 */
package cn.com.renvara.ysdj.main.location;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.core.location.GPSTranslate;
import com.core.location.NativeLocationManager;
import com.core.net.callback.ApiCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import accountserver.AccountServer;

import static cn.com.renvara.ysdj.AppTestSupport.screenText;
import static cn.com.renvara.ysdj.AppTestSupport.server;
import static cn.com.renvara.ysdj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Position reporting, the members' map and the location settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.HostGeocoder.class)
public class LocationTest {

    @Before
    public void start() {
        AppTestSupport.newProcess();
    }

    @After
    public void end() {
        AppTestSupport.endProcess();
    }

    @Test
    public void afterLoginThePositionIsReported() {
        AppTestSupport.setLocation(31.2304, 121.4737, "人民广场");
        AppTestSupport.login("1000001", "123456");
        // Waits for a sign-in with this member and address, then fetches it again for the checks.
        waitUntil(() -> signIn("1000001", "人民广场") != null);
        AccountServer.Position p = signIn("1000001", "人民广场");
        assertEquals("1", p.signType);
        assertEquals("Zhang Wei", p.memberName);
        // the fix goes up as GCJ-02 (the service takes the host's fix for BD-09)
        assertEquals(31.2304, Double.parseDouble(p.lat), 0.01);
        assertEquals(121.4737, Double.parseDouble(p.lng), 0.01);
    }

    @Test
    public void mapShowsAMarkerForEachMemberPositionOnTheServer() {
        AppTestSupport.setLocation(31.2304, 121.4737, "人民广场");
        AppTestSupport.login("1000002", "123456");
        // Uploads a second member's position close to the device's own.
        report("1000003", "Wang Fang", 31.2320, 121.4750);
        // The map is opened for the logged-in member's current channel.
        int channel = PttServiceManager.getInstance().getPttService().getCurrentChannel().id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BDMapActivity.class).putExtra("channelId", channel);
        BDMapActivity map = Robolectric.buildActivity(BDMapActivity.class, intent).setup().get();
        // Advances the main looper three seconds before the marker is looked for.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        MapView view = map.findViewById(R.id.bd_map_ac_map);
        // Converts the uploaded GCJ-02 point to BD-09; the LatLng below reads index 1 as latitude
        // and index 0 as longitude.
        double[] bd = GPSTranslate.Convert_GCJ02_To_BD09(31.2320, 121.4750);
        // tapping Wang Fang's marker opens her card once the positions have come
        waitUntil(() -> {
            // Taps the marker's screen point again on every check, since the marker may not be
            // drawn yet on earlier ones.
            tap(view, view.getMap().getProjection().toScreenLocation(new LatLng(bd[1], bd[0])));
            return screenText().contains("1000003");
        });
        assertEquals(true, screenText().contains("Wang Fang"));
    }

    @Test
    public void settingsShowTheLastFixAndChangeIntervalAndSwitch() {
        AppTestSupport.setLocation(31.2304, 121.4737, "外滩");
        AppTestSupport.login("1000005", "123456");
        // Settings are opened only after the location manager holds the new address, so the screen
        // can show it.
        waitUntil(() -> "外滩".equals(NativeLocationManager.getInstance().getAddress()));
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(true, screenText().contains("外滩"));
        screen.findViewById(R.id.location_ac_rl_gps_return_freq).performClick();
        // Picks the 30-second interval from the chooser that the row opened.
        AppTestSupport.clickText("30秒");
        assertEquals("30秒", ((TextView) screen.findViewById(R.id.location_ac_tv_gps_return_value)).getText().toString());
        screen.findViewById(R.id.location_ac_switch_location).performClick();
        waitUntil(() -> true);
        // Turning the switch off stops the location manager and stores the switch as off.
        assertFalse(NativeLocationManager.getInstance().isStarted());
        assertFalse(LocationAcManager.getLocationSwitch());
    }

    /**
     * Returns the first sign-in that matches both the member and the position text, or null.
     */
    static AccountServer.Position signIn(String member, String position) {
        for (AccountServer.Position p : server().signIns()) {
            if (member.equals(p.memberId) && position.equals(p.position)) {
                return p;
            }
        }
        return null;
    }

    /** Another member's device reports its position (GCJ-02) the way the app does. */
    static void report(String member, String name, double lat, double lng) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", member);
        params.put("member_name", name);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        // The position text is the name plus a suffix; the wait below looks for the same string.
        params.put("position", name + "的位置");
        params.put("sign_type", "1");
        // The callbacks do nothing; success is judged by waiting for the sign-in to appear on the
        // server.
        HttpHelper.uploadPosition(params, new ApiCallback<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult result) {
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
        waitUntil(() -> signIn(member, name + "的位置") != null);
    }

    static void tap(View view, android.graphics.Point point) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp at the same point, 2 pixels above the projected marker
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 2, 0));
    }
}
