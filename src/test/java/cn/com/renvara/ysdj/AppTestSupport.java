package cn.com.renvara.ysdj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.splash.SplashActivity;
import cn.com.renvara.ysdj.service.AppService;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.core.location.NativeLocationManager;
import com.core.location.NativeLocationService;
import com.kylindev.pttlib.service.InterpttService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part (Android's, here Robolectric's) for tests and the start command: the account
 * server stand-in on this machine, the services the app starts or binds, the activities it starts,
 * and what the screen shows.
 */
public final class AppTestSupport {

    private static AccountServer sServer;
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    private AppTestSupport() {
    }

    /**
     * The account server stand-in on the host the app's setting names, started once a run. Test
     * classes of another Robolectric set-up (e.g. native graphics) load this class again: the
     * latest to ask takes the ports over, stopping the one started before.
     */
    public static synchronized AccountServer server() {
        java.util.Properties global = System.getProperties();
        if (sServer == null || global.get("ysdj.accountserver.owner") != AppTestSupport.class) {
            Object stopOther = global.get("ysdj.accountserver.stop");
            if (stopOther instanceof Runnable) {
                ((Runnable) stopOther).run();
            }
            try {
                sServer = new AccountServer(HttpConfig.HTTP_IP);
                sServer.loadUsers("stubs/res/raw/pttlib_users.json");
                sServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            final AccountServer mine = sServer;
            global.put("ysdj.accountserver.stop", (Runnable) mine::stop);
            global.put("ysdj.accountserver.owner", AppTestSupport.class);
        }
        return sServer;
    }

    /** A new process: no service yet, and the PTT SDK's and the location service bound in process when asked for. */
    public static void newProcess() {
        server();
        // the last test's process died: its services get no onDestroy, but their bus subscriptions end
        for (ServiceController<? extends Service> c : SERVICES.values()) {
            if (c.get() instanceof com.core.net.disposable.IDisposable) {
                ((com.core.net.disposable.IDisposable) c.get()).getDisposable().dispose();
            }
        }
        SERVICES.clear();
        // nor its event subscribers (the last process's screens were never destroyed)
        setStatic(com.core.XRxBus.class, "BUS", io.reactivex.subjects.PublishSubject.create().toSerialized());
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // nor any stored value cached from the last one
        ((Map<?, ?>) getStatic(com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP")).clear();
        // a new process holds no earlier click: ButterKnife's and the app's double-click guards are static
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        setStatic(cn.com.renvara.ysdj.utils.CommonUtils.class, "sClicked", false);
        // nor the event bus subscribers of its screens (an earlier test's screens are never destroyed)
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        setField(PttServiceManager.getInstance(), "mPttService", null);
        Application app = RuntimeEnvironment.getApplication();
        newPttService(app);
        setStatic(NativeLocationManager.class, "sInstance", null);
        ServiceController<NativeLocationService> location = Robolectric.buildService(NativeLocationService.class).create();
        SERVICES.put(NativeLocationService.class.getName(), location);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NativeLocationService.class),
                new ComponentName(app, NativeLocationService.class), location.get().onBind(null));
    }

    /**
     * Puts this host at a place: both location providers report it (as the last known fix and to
     * listeners) and the geocoder names it (see HostGeocoder; the test class needs
     * {@code @Config(shadows = AppTestSupport.HostGeocoder.class)}).
     */
    public static void setLocation(double latitude, double longitude, String address) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HostGeocoder.sAddress = address;
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** The host's geocoder: names every place with the address given to setLocation. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        static String sAddress;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (sAddress != null) {
                Address address = new Address(Locale.CHINA);
                address.setAddressLine(0, sAddress);
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                found.add(address);
            }
            return found;
        }
    }

    /** Destroys the services of this process (newProcess does it too; a test may in its @After). */
    public static void endProcess() {
        for (ServiceController<? extends Service> c : SERVICES.values()) {
            if (c.get() instanceof AppService && c.get().getApplication() != RuntimeEnvironment.getApplication()) {
                // an earlier test's service: its key receiver was registered with that test's host
                setField(c.get(), "mReceiver", null);
            }
            c.destroy();
        }
        SERVICES.clear();
    }

    /** The PTT SDK's service that the next bind reaches. */
    private static void newPttService(Application app) {
        ServiceController<InterpttService> ptt = Robolectric.buildService(InterpttService.class).create();
        SERVICES.put(InterpttService.class.getName(), ptt);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, InterpttService.class), ptt.get().onBind(null));
    }

    /** Destroys each service the app stopped, then creates (once) and starts each it asked to start. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = SERVICES.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                if (c.get() instanceof InterpttService) {
                    newPttService(app);
                }
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = SERVICES.get(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(name, c);
            }
            c.withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Runs the main looper and started services until the condition holds (network replies come
     * from other threads); the looper's clock moves 100 ms a round, so delayed work runs too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the screen shows: " + screenText());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Launches the next activity the app started once it is of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** The root views of every window shown now, the activity's and its dialogs'. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.isShown()) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts visible in every window, in window order. */
    public static String screenText() {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) {
            collect(root, sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The texts shown under a view, one a line. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.isShown() && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v.isShown() && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the shown view with this text (or its clickable parent), in any window, dialogs included. */
    public static void clickText(String text) {
        for (View root : windows()) {
            View found = find(root, text);
            if (found != null) {
                while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + text + " on screen: " + screenText());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, also when it shows a view of its own (utilcode's ToastUtils). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder sb = new StringBuilder();
        collectAll(toast.getView(), sb);
        return sb.toString().trim();
    }

    private static void collectAll(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** From the launcher, with the policy agreed, to the login screen (nothing stored). */
    public static LoginActivity openLogin() {
        newProcess();
        startFromLauncher();
        return next(LoginActivity.class);
    }

    /** Starts the app from the launcher in this process and agrees to the policy. */
    public static void startFromLauncher() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the login screen, as a user does, and returns the home screen. */
    public static MCMainActivity login(String account, String password) {
        return login(openLogin(), account, password);
    }

    /** Logs in on the given login screen and returns the home screen. */
    public static MCMainActivity login(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(MCMainActivity.class);
    }

    /** Draws each window into target/screenshots/name-N.png. */
    public static void screenshot(String name) throws Exception {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        int n = 0;
        for (View root : windows()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, name + "-" + (n++) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        }
    }

    public static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getStatic(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
