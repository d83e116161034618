package com.core.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.core.XApp;
import com.core.util.log.Logger;

/**
 * 定位配置: return frequency (ms), uninterrupted return and location mode, kept in the app's
 * preferences so the settings screen and NativeLocationService read the same values.
 */
public final class NativeLocationConfig {

    private static final String PREFS = "native_location";
    private static final String KEY_RETURN_FREQ = "return_freq";
    private static final String KEY_UNINTERRUPTED = "uninterrupted_return";
    private static final String KEY_MODE = "location_mode";
    /** Matches the service's 5 s scan span. */
    private static final int DEFAULT_RETURN_FREQ = 5 * 1000;

    private NativeLocationConfig() {
    }

    private static SharedPreferences prefs() {
        return XApp.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getReturnFreq() {
        return prefs().getInt(KEY_RETURN_FREQ, DEFAULT_RETURN_FREQ);
    }

    static void setReturnFreq(int millis) {
        prefs().edit().putInt(KEY_RETURN_FREQ, millis).apply();
    }

    public static boolean getUninterruptedReturn() {
        return prefs().getBoolean(KEY_UNINTERRUPTED, false);
    }

    static void setUninterruptedReturn(boolean value) {
        prefs().edit().putBoolean(KEY_UNINTERRUPTED, value).apply();
    }

    public static LocationClientOption.LocationMode getLocationModel() {
        String name = prefs().getString(KEY_MODE, LocationClientOption.LocationMode.Hight_Accuracy.name());
        return LocationClientOption.LocationMode.valueOf(name);
    }

    static void setLocationModel(LocationClientOption.LocationMode mode) {
        prefs().edit().putString(KEY_MODE, mode.name()).apply();
    }

    /**
     * 处理定位结果类型: GPS and network fixes are results; any other type is logged as a failure.
     */
    public static void exception(int locType) {
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
            Logger.e("location failed, type " + locType);
        }
    }
}
