/*
 * Holds the model strings that DeviceManager.init compares against Build.MODEL to choose an
 * adapter.
 */
package cn.com.renvara.ysdj.device;

/**
 * 设备适配列表
 * 
 */

public class DeviceList {

    public static final String Mintech_H132 = "mintech-H132";
}
