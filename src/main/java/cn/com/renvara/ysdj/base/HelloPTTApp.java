package cn.com.renvara.ysdj.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.com.renvara.ysdj.device.DeviceManager;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.main.ActivityLifeManager;
import cn.com.renvara.ysdj.service.AppService;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.core.XApp;
import com.core.config.ConfigKeys;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

/**
 * The Application: sets up XApp (context, handler, server host, exit event), the activity tracker
 * the device's side keys and the audio-content service.
 */
public class HelloPTTApp extends Application {

    /** The app's secret for the audio-content service. */
    private static final String XM_APP_SECRET = "ysdj";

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
                // the session ends with the app: AppService stops, and with it the PTT service
                ServiceUtils.stopService(AppService.class);
            }
        }).put(ConfigKeys.APP_IP, HttpConfig.HTTP_IP);
        registerActivityLifecycleCallbacks(ActivityLifeManager.getInstance());
        DeviceManager.getInstance().init();
        CommonRequest.getInstanse().init(this, XM_APP_SECRET);
    }
}
