package cn.com.renvara.ysdj;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.kylindev.pttlib.service.InterpttService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /** A new process: no service yet, and the PTT SDK's service bound in process when asked for. */
    public static void newProcess() {
        server();
        for (ServiceController<? extends Service> c : SERVICES.values()) {
            c.destroy();
        }
        SERVICES.clear();
        setField(PttServiceManager.getInstance(), "mPttService", null);
        // fresh class state, as in a new process: the tap guards of CommonUtils and ButterKnife
        setStaticField(cn.com.renvara.ysdj.utils.CommonUtils.class, "sClicked", false);
        setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<InterpttService> ptt = Robolectric.buildService(InterpttService.class).create();
        SERVICES.put(InterpttService.class.getName(), ptt);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, InterpttService.class), ptt.get().onBind(null));
    }

    /** Creates (once) and starts each service the app asked to start. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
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

    /** Runs the main looper and started services until the condition holds (network replies come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The text of the latest toast: a plain toast's, or the texts of a toast's own view. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            StringBuilder sb = new StringBuilder();
            collectAll(toast.getView(), sb);
            text = sb.toString().trim();
        }
        return text;
    }

    private static void collectAll(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), sb);
            }
        }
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

    /** SCRATCH ONLY: logs in through LoginActivity. */
    public static android.app.Activity login(String account, String password) {
        newProcess();
        cn.com.renvara.ysdj.service.PttServiceManager.getInstance().init(RuntimeEnvironment.getApplication());
        waitUntil(() -> PttServiceManager.getInstance().getPttService() != null);
        cn.com.renvara.ysdj.main.login.LoginActivity login = Robolectric.buildActivity(cn.com.renvara.ysdj.main.login.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(cn.com.renvara.ysdj.R.id.et_account)).setText(account);
        ((android.widget.EditText) login.findViewById(cn.com.renvara.ysdj.R.id.et_psd)).setText(password);
        login.findViewById(cn.com.renvara.ysdj.R.id.btn_login).performClick();
        waitUntil(() -> PttServiceManager.getInstance().getPttService().getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED
                && !cn.com.renvara.ysdj.main.login.LoginManager.getToken().isEmpty());
        return login;
    }

    public static void setStaticField(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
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
