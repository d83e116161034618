/*
 * Stores app settings in the utility library's default SharedPreferences through one shared
 * instance, created on the first getInstance() call. The only setting is whether to start on boot,
 * kept under the enum constant's name.
 */
package cn.com.renvara.ysdj.main.setting;

import com.blankj.utilcode.util.SPUtils;

public class SettingManager {

    public static SettingManager getInstance() {
        return SettingManager.Holder.INSTANCE;
    }
    private final SPUtils mSharedPreferences = SPUtils.getInstance();

    enum SettingEnum {
        // 开机自启动
        AUTO_START_UP,
    }

    /**
     * 设置开机自启动
     */
    public void setAutoStartUp(boolean isUp) {
        mSharedPreferences.put(SettingEnum.AUTO_START_UP.name(), isUp);
    }

    /**
     * 是否开机自启动
     * @return true：是
     */
    public boolean getAutoStartUp() {
        // Returns true when the value was never saved.
        return mSharedPreferences.getBoolean(SettingEnum.AUTO_START_UP.name(), true);
    }

    private static final class Holder {
        static final SettingManager INSTANCE = new SettingManager();
    }


}
