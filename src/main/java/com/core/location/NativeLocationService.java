/*
 * Runs the Baidu location SDK inside an Android service and turns its raw fixes into filtered
 * address callbacks. onCreate builds the LocationClient with the option set cached by
 * clientOption(). start() registers mListener and starts the client, and every fix then flows
 * through onLocationChange. That method counts failures, throttles by time, drops near-duplicate
 * positions, builds an address string and hands it to the INativeLocationCallback given to
 * setCallback. Clients reach the instance through NativeLocationServiceBinder, so onCreate must
 * have run before start(), stop() or restartLocation() touch mLocationClient.
 */
package com.core.location;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

/**
 * 百度位置服务<br>
 */
public class NativeLocationService extends Service {

    /**
     * Receives accepted results; while it is null, accepted fixes still update the fields below
     * but nobody is told.
     */
    private INativeLocationCallback mCallback = null;
    private LocationClient mLocationClient = null;
    private LocationClientOption mOption = null;
    /**
     * Last accepted position and address; zero and null mean nothing has been accepted yet, which
     * the duplicate check relies on.
     */
    public double mLastLongitude = 0;
    public double mLastLatitude = 0;
    public String mLastAddress = null;
    // 更新时间差
    private long mTimeDiff = 0;
    /**
     * Wall-clock time of the last accepted fix in milliseconds; 0 skips the time throttle for the
     * first fix.
     */
    public long mLastTime = 0;
    // 是否第一次定位成功过
    private boolean mHasLocationSucceed = false;
    // 定位失败次数
    private int mErrorCount = 0;
    // 定位次数
    private int mLocationCount = 0;
    // 上次回调的gis坐标
    private LatLng mLastGis = null;

    /**
     * Kept in a field so stop() unregisters the same instance that start() registered.
     */
    private final BDAbstractLocationListener mListener = new
            BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    onLocationChange(location);
                }
            };

    @Override
    public void onCreate() {
        // Created only here, so start(), stop() and restartLocation() assume onCreate has already
        // run.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(clientOption());
    }

    public void setCallback(INativeLocationCallback callback) {
        mCallback = callback;
    }

    private void onLocationChange(BDLocation location) {
        // 处理定位结果类型
        NativeLocationConfig.exception(location.getLocType());
        // A latitude of Double.MIN_VALUE marks a failed fix. Such fixes only raise mErrorCount and
        // return before the restart check below, so a restart waits for the next usable fix after
        // five failures.
        if (location.getLatitude() == Double.MIN_VALUE) {
            mErrorCount++;
            return;
        }
        // After the first success, the next four usable fixes are swallowed while the scan span is
        // set to 1 s. mLocationCount goes from 0 to 4; on the fourth it is set back to 5 s, after
        // which this branch never runs again.
        if (mHasLocationSucceed && mLocationCount <= 3) {
            mLocationClient.getLocOption().setScanSpan(1000);
            mLocationCount++;
            if (mLocationCount == 4) {
                mLocationClient.getLocOption().setScanSpan(5000);
            }
            return;
        }
        // 定位错误5次,重启locationclient
        if (mErrorCount >= 5) {
            restartLocation();
            mErrorCount = 0;
            return;
        }
        if (mLastTime != 0) {
            // Adding 1000 ms lets a fix through up to a second early: with a return frequency of
            // 5000, 4200 ms elapsed gives 5200 and passes, while 3500 ms gives 4500 and is
            // dropped.
            mTimeDiff = System.currentTimeMillis() - mLastTime + 1000;
            if (mTimeDiff < NativeLocationConfig.getReturnFreq()) {
                return;
            }
        }
        // 未开启不间断回调时过滤重复位置
        if (!NativeLocationConfig.getUninterruptedReturn()) {
            // 5米之内或经纬度相同，则不回调
            if ((mLastLatitude != 0)
                    && mLastLatitude == location.getLatitude()
                    && (mLastLongitude != 0)
                    && mLastLongitude == location.getLongitude()) {
                return;
            }
            LatLng point = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // The distance is truncated to int, so anything under 6 m counts: 5.9 m becomes 5 and
            // is filtered.
            if ((mLastGis != null)
                    && ((int) DistanceUtil.getDistance(mLastGis,
                    point) <= 5)) {
                return;
            }
        }
        // From here the fix is accepted; position and time are stored first so the next fix is
        // compared against this one.
        mLastGis = new LatLng(location.getLatitude(),
                location.getLongitude());
        mLastLongitude = location.getLongitude();
        mLastLatitude = location.getLatitude();
        mLastAddress = location.getAddrStr();
        mLastTime = System.currentTimeMillis();

        if (location.getAddrStr() != null
                && !location.getAddrStr().equalsIgnoreCase("")
                && !location.getAddrStr().equalsIgnoreCase(null)) {
            mLastAddress = location.getAddrStr();
        }
        // The location description is appended to the street address when there is one, otherwise
        // it is used alone.
        if (location.getLocationDescribe() != null
                && !location.getLocationDescribe().equalsIgnoreCase("")
                && !location.getLocationDescribe().equalsIgnoreCase(null)) {
            if (mLastAddress != null
                    && !mLastAddress.equalsIgnoreCase("")) {
                mLastAddress += location.getLocationDescribe();
            } else {
                mLastAddress = location.getLocationDescribe();
            }
        }
        // The flag flips only once, and that is what arms the four-fix branch near the top.
        if (!mHasLocationSucceed && mLastAddress != null) {
            mHasLocationSucceed = true;
        }
        if (mHasLocationSucceed) {
            // 如果地址信息前有“在某某附近”之类的多余文字
            // 在此去除地址中 在 和 附近 两个词
            if (mLastAddress != null) {
                mLastAddress = mLastAddress.replace("在", "").replace("附近", "");
            }
            if (mCallback != null && mLastAddress != null) {
                mCallback.onSucceed(mLastLongitude, mLastLatitude, mLastAddress);
            }
        }
    }

    /**
     * Reapplies the cached option object and restarts; does nothing while the client is not
     * started, so a stopped client stays stopped.
     */
    private void restartLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.setLocOption(clientOption());
            mLocationClient.restart();
        }
    }

    /**
     * The null check makes this a no-op before onCreate; otherwise the mode changes on the
     * client's current option, which is restarted only if running.
     */
    public void setLocationMode(LocationClientOption.LocationMode mode) {
        if (mLocationClient != null) {
            mLocationClient.getLocOption().setLocationMode(mode);
            restartLocation();
        }
    }

    /**
     * Builds the option set once and caches it in mOption, so later calls, including from
     * restartLocation, return that same object. The mode from NativeLocationConfig replaces the
     * high-accuracy default, and optionAttributesWithMode must run after it because it branches on
     * that mode.
     */
    private LocationClientOption clientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setOpenGps(true);// 是否打开gps进行定位
            mOption.setCoorType("bd09ll");
            /** 设置定位模式，默认高精度 */
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setLocationMode(NativeLocationConfig.getLocationModel());
            /** 根据语言环境来设置地图坐标 */
            if (Locale.getDefault().getLanguage().endsWith("zh")) {
                mOption.setCoorType("bd09ll");
            }
            mOption.setScanSpan(5000);// 扫描间隔
            // 根据不同的定位模式设置各种参数
            optionAttributesWithMode(mOption);
            // 禁用缓存
            mOption.disableCache(true);
            /** 设置发起定位请求时，是否需要获取设备方向 */
            mOption.setNeedDeviceDirect(false);
            // stop时不杀死定位服务进程
            mOption.setIgnoreKillProcess(true);
            // WiFi缓存超时时间，单位毫秒
            mOption.setWifiCacheTimeOut(5 * 60 * 1000);
            mOption.SetIgnoreCacheException(false);
            // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
            mOption.setEnableSimulateGps(false);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    /**
     * Only Battery_Saving requests a location description; Device_Sensors uses priority 3, and
     * every other mode falls into the last branch with priority 1.
     */
    private void optionAttributesWithMode(LocationClientOption option) {
        if (option.getLocationMode() == LocationClientOption.LocationMode.Battery_Saving) {
            option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
            option.setLocationNotify(false);
        } else if (option.getLocationMode() == LocationClientOption.LocationMode.Device_Sensors) {
            option.setIsNeedLocationDescribe(false);
            option.setOpenGps(true);
            option.setLocationNotify(false);
            option.setPriority(3);// 可选，设置定位优先级
        } else {
            option.setPriority(1);// 可选，设置定位优先级
            option.setOpenGps(true);// 是否打开gps进行定位
            option.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        }
    }

    /**
     * The isStarted guard keeps the listener from being registered twice.
     */
    public void start() {
        if (!mLocationClient.isStarted()) {
            mLocationClient.registerLocationListener(mListener);
            mLocationClient.start();
        }
    }

    /**
     * Unlike start() and stop(), this tolerates a client that onCreate has not created yet.
     */
    public boolean isStart() {
        if (mLocationClient != null) {
            return mLocationClient.isStarted();
        }
        return false;
    }

    public void stop() {
        if (mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListener);
            mLocationClient.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one hands back this same service instance.
        return new NativeLocationServiceBinder();
    }

    public class NativeLocationServiceBinder extends Binder {
        public NativeLocationService getService() {
            return NativeLocationService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after its process is killed, without
        // redelivering the intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stopping here unregisters the listener, so no fixes are handled after destruction.
        stop();
    }

}
