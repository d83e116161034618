/*
 * Process-wide holder that the Application fills by calling init() before anything else reads it.
 * That call stores the application context, a Handler on the main looper and the exit callback,
 * and returns the configuration map for the caller to fill. After that, the getters hand out the
 * same objects to the rest of the app.
 */
package com.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 全局配置 <br>
 * Holds the application context, the main-thread handler, the configuration map (see
 * {@link com.core.config.ConfigKeys}) and the exit event. The Application calls init() first.
 */
public final class XApp {

    private static Context sContext = null;
    private static Handler sHandler = null;
    private static ExitEvent sExitEvent = null;
    /**
     * One map for the whole process; init and getConfigurators return this same instance.
     */
    private static final HashMap<Object, Object> CONFIGURATORS = new HashMap<>();

    private XApp() {
    }

    public static HashMap<Object, Object> init(Context context, ExitEvent exitEvent) {
        // Keeps the application context rather than the one passed in, so no Activity is held for
        // the life of the process.
        sContext = context.getApplicationContext();
        // Posts to this handler run on the main thread, whatever thread called init.
        sHandler = new Handler(Looper.getMainLooper());
        sExitEvent = exitEvent;
        return CONFIGURATORS;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static HashMap<Object, Object> getConfigurators() {
        return CONFIGURATORS;
    }

    public static AppConfig getAppConfig() {
        // A new AppConfig each call; it reads sContext, so init must have run first.
        return new AppConfig();
    }

    public static ExitEvent getExitEvent() {
        return sExitEvent;
    }

    /**
     * 退出应用
     */
    public interface ExitEvent {
        void execute();
    }

    public static final class AppConfig {
        public String getAppVersionName() {
            try {
                return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // An empty string when the package manager can't find this app's own package.
                return "";
            }
        }
    }
}
