/*
 * Wraps another IDeviceModel and forwards each getter to it unchanged, so DeviceManager can hold
 * whichever handset adapter it picked behind one concrete type.
 */
package cn.com.renvara.ysdj.device;

/**
 * 设备适配类
 * 
 */

public class DeviceAdapterModel implements IDeviceModel {

    /**
     * This field is never reassigned after construction, and the constructor does not check it, so
     * passing null makes every getter throw NullPointerException.
     */
    private final IDeviceModel mDevice;

    public DeviceAdapterModel(IDeviceModel device){
        mDevice = device;
    }

    @Override
    public String getDeviceModel() {
        return mDevice.getDeviceModel();
    }

    @Override
    public String getUpSideKeyAction() {
        return mDevice.getUpSideKeyAction();
    }

    @Override
    public String getPttKeyAction() {
        return mDevice.getPttKeyAction();
    }

    @Override
    public String getDownSideKeyAction() {
        return mDevice.getDownSideKeyAction();
    }
}
