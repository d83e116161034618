/*
 * Contract for a handset adapter: its model string, plus the broadcast action names for its upper
 * side key, PTT key and lower side key.
 */
package cn.com.renvara.ysdj.device;

/**
 * 设备适配接口
 * 
 */

public interface IDeviceModel {

    String getDeviceModel();

    String getUpSideKeyAction();

    String getPttKeyAction();

    String getDownSideKeyAction();
}
