/*
 * Holds integer codes for location accuracy mode and report frequency, default string values, and
 * a location on/off switch persisted in the default SPUtils preferences.
 */
package cn.com.renvara.ysdj.main.location;

import com.blankj.utilcode.util.SPUtils;

public class LocationAcManager {

    /**
     * 高精度
     */
    public static final int Hight_Accuracy = 0;
    /**
     * Accuracy-mode codes run from 0 to 2. The frequency constants below are codes 0 to 5, not
     * seconds.
     */
    public static final int Device_Sensors = 1;
    public static final int Battery_Saving = 2;

    /**
     * 5秒
     */
    public static final int RETURN_FREQ_FIVE_SECOND = 0;
    /**
     * 10秒
     */
    public static final int RETURN_FREQ_TEN_SECOND = 1;
    /**
     * 15秒
     */
    public static final int RETURN_FREQ_FIFTEEN_SECOND = 2;
    /**
     * 30秒
     */
    public static final int RETURN_FREQ_THIRTY_SECOND = 3;
    /**
     * 1分鐘
     */
    public static final int RETURN_FREQ_ONE_MINUTE = 4;
    /**
     * 5分钟
     */
    public static final int RETURN_FREQ_FIVE_MINUTE = 5;

    /**
     * 默认GPS_SIGN
     */
    public static final String GPS_SIGN = "2";

    /**
     * 默认位置自动回传
     */
    public static final String POSITION_RETURN = "1";


    public static final String LOCATION_SWITCH = "location_switch";


    /**
     * Filled by getSharedPreferences on first use and reused afterwards.
     */
    private static SPUtils mSharedPreferences;

    private static SPUtils getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = SPUtils.getInstance();
        }
        return mSharedPreferences;
    }

    public static void setLocationSwitch(boolean value) {
        getSharedPreferences().put(LOCATION_SWITCH, value);
    }

    public static boolean getLocationSwitch() {
        // Defaults to true, so location stays on until setLocationSwitch(false) has been stored.
        return getSharedPreferences().getBoolean(LOCATION_SWITCH, true);
    }

}
