/*
 * Picks a key-action adapter for the running handset and shares it app-wide through a lazily
 * created singleton. init must run first. It compares Build.MODEL with the known model strings and
 * stores a wrapped adapter. After that, getDevice returns the adapter and getActionIntentFilter
 * builds a broadcast filter from its three key actions.
 */
package cn.com.renvara.ysdj.device;

import android.content.IntentFilter;
import android.os.Build;

import cn.com.renvara.ysdj.device.adapter.MintechH132;

/**
 * 设备管理
 * 
 */

public class DeviceManager {

    private DeviceAdapterModel mModel = null;

    /**
     * The nested holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation locking makes that single creation thread-safe.
     */
    private static final class Holder{
        static final DeviceManager INSTANCE = new DeviceManager();
    }

    public static DeviceManager getInstance(){
        return Holder.INSTANCE;
    }

    public void init(){
        // A model with no matching case leaves mModel untouched, so on any other handset it stays
        // null.
        switch (Build.MODEL){
            case DeviceList.Mintech_H132:
                mModel = new DeviceAdapterModel(new MintechH132());
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until init has matched a known model.
     */
    public DeviceAdapterModel getDevice(){
        return mModel;
    }

    public IntentFilter getActionIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        // With no adapter the filter comes back with no actions, so a receiver registered with it
        // gets none of the key broadcasts.
        if (null != mModel){
            intentFilter.addAction(mModel.getUpSideKeyAction());
            intentFilter.addAction(mModel.getPttKeyAction());
            intentFilter.addAction(mModel.getDownSideKeyAction());
        }
        return intentFilter;
    }
}
