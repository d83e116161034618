/*
 * Connects the location screen to the shared NativeLocationManager singleton and to
 * NativeLocationConfig. It reads coordinates, address, fix time and settings for display, and
 * writes the user's choices back. Interval and mode are exchanged with the view as list indices
 * and converted here to and from milliseconds or LocationMode. After a setter stores a change it
 * notifies the view, if one is attached, to refresh the matching label.
 */
package cn.com.renvara.ysdj.main.location;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.baidu.location.LocationClientOption;
import com.core.location.NativeLocationConfig;
import com.core.location.NativeLocationManager;

public class LocationPresenter extends PttServicePresenter<LocationView> {

    public LocationPresenter(LocationView view) {
        super(view);
    }

    public NativeLocationManager getNativeLocationManager() {
        return NativeLocationManager.getInstance();
    }

    /**
     * Starts or stops the manager's service, then records the switch state in LocationAcManager,
     * which the activity reads back as the switch's initial state.
     */
    public void switchLocation(boolean isChecked) {
        if (isChecked) {
            NativeLocationManager.getInstance().startService();
        } else {
            NativeLocationManager.getInstance().stopService();
        }
        LocationAcManager.setLocationSwitch(isChecked);
    }

    public boolean getUninterruptedReturn() {
        return NativeLocationConfig.getUninterruptedReturn();
    }

    public void setUninterruptedReturn(boolean isChecked) {
        NativeLocationManager.getInstance().setUninterruptedReturn(isChecked);
    }

    /**
     * Maps the stored interval in milliseconds to a list index, so 15000 gives 2. Any value not
     * listed, such as 20000, gives 5, the same index as five minutes.
     */
    public int getReturnFreq(){
        switch (NativeLocationConfig.getReturnFreq()) {
            case 5 * 1000:
                return 0;
            case 10 * 1000:
                return 1;
            case 15 * 1000:
                return 2;
            case 30 * 1000:
                return 3;
            case 60 * 1000:
                return 4;
            case 5 * 60 * 1000:
                return 5;
            default:
                return 5;
        }
    }

    /**
     * The inverse of getReturnFreq, so index 4 stores 60 000 ms. An index outside 0 to 5 stores
     * nothing, but the view is still told to refresh and shows the unchanged value.
     */
    public void setReturnFreq(int index) {
        switch (index) {
            case 0:
                NativeLocationManager.getInstance().setReturnFreq(5 * 1000);
                break;
            case 1:
                NativeLocationManager.getInstance().setReturnFreq(10 * 1000);
                break;
            case 2:
                NativeLocationManager.getInstance().setReturnFreq(15 * 1000);
                break;
            case 3:
                NativeLocationManager.getInstance().setReturnFreq(30 * 1000);
                break;
            case 4:
                NativeLocationManager.getInstance().setReturnFreq(60 * 1000);
                break;
            case 5:
                NativeLocationManager.getInstance().setReturnFreq(5 * 60 * 1000);
                break;
            default:
                break;
        }
        if (baseView != null) {
            baseView.onReturnFreqChange();
        }
    }

    /**
     * Any mode other than the three listed returns 0, so it is shown with the high-accuracy label.
     */
    public int getLocationModel() {
        int locationModelIndex = 0;
        switch (NativeLocationConfig.getLocationModel()) {
            case Hight_Accuracy:
                locationModelIndex = 0;
                break;
            case Device_Sensors:
                locationModelIndex = 1;
                break;
            case Battery_Saving:
                locationModelIndex = 2;
                break;
        }
        return locationModelIndex;
    }

    public void setLocationModel(LocationClientOption.LocationMode model) {
        NativeLocationManager.getInstance().setLocationModel(model);
        if (baseView != null) {
            baseView.onLocationModelChange();
        }
    }

    public double getLongitude() {
        return NativeLocationManager.getInstance().getLongitude();
    }

    public double getLatitude() {
        return NativeLocationManager.getInstance().getLatitude();
    }

    public String getAddress() {
        return NativeLocationManager.getInstance().getAddress();
    }

    public long getLastTime() {
        return NativeLocationManager.getInstance().getLastTime();
    }
}
