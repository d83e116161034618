package cn.com.renvara.ysdj.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.com.renvara.ysdj.device.DeviceManager;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.ActivityLifeManager;

import com.blankj.utilcode.util.Utils;
import com.core.XApp;
import com.core.config.ConfigKeys;

/**
 * The Application: sets up XApp (context, handler, server host, exit event), the activity tracker
 * and the device's side keys.
 */
public class HelloPTTApp extends Application {

    private static Handler sMainHandle = null;

    public static Handler getMainHandle() {
        return sMainHandle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sMainHandle = new Handler(Looper.getMainLooper());
        Utils.init(this);
        XApp.init(this, new XApp.ExitEvent() {
            @Override
            public void execute() {
                ActivityLifeManager.getInstance().clear();
            }
        }).put(ConfigKeys.APP_IP, HttpConfig.HTTP_IP);
        registerActivityLifecycleCallbacks(ActivityLifeManager.getInstance());
        DeviceManager.getInstance().init();
    }
}
