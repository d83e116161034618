/*
 * Adapter for the one model listed in DeviceList, returning fixed broadcast action names for its
 * upper side, PTT and lower side keys.
 */
package cn.com.renvara.ysdj.device.adapter;

import cn.com.renvara.ysdj.device.DeviceList;
import cn.com.renvara.ysdj.device.IDeviceModel;

/**
 * 设备对讲机Mintech H132
 * 
 */

public class MintechH132 implements IDeviceModel {

    @Override
    public String getDeviceModel() {
        // Returns the same constant that DeviceManager.init matches against, so the two stay in
        // step.
        return DeviceList.Mintech_H132;
    }

    @Override
    public String getUpSideKeyAction() {
        // The upper key uses the button2 action and the lower key uses the button1 action.
        return "android.intent.action.button2Key";
    }

    @Override
    public String getPttKeyAction() {
        return "android.intent.action.PTT";
    }

    @Override
    public String getDownSideKeyAction() {
        return "android.intent.action.button1Key";
    }
}
