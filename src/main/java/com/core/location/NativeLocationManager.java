/*
 * Process-wide entry point to location fixes. startService() starts and binds
 * NativeLocationService. When the binding connects, the manager installs itself as the service's
 * callback and starts locating if that is still wanted. Each fix the service reports through
 * onSucceed is passed on to every registered callback. The mode setting is saved in
 * NativeLocationConfig and also sent to a connected service, and the getters read the service's
 * last fix.
 */
package com.core.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.location.LocationClientOption;
import com.core.XApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位管理: starts and binds NativeLocationService, hands each fix it reports to every registered
 * callback, and passes the settings on to NativeLocationConfig and the running service.
 */
public final class NativeLocationManager implements INativeLocationCallback {

    /**
     * Created on first use by getInstance, which is synchronized so only one instance is made.
     */
    private static NativeLocationManager sInstance;

    /**
     * Copy-on-write, so a callback may register or unregister during onSucceed without breaking
     * the loop, which walks a snapshot.
     */
    private final List<INativeLocationCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private NativeLocationService mService;
    /**
     * Set from bindService's result, so a second startService while the connection is still
     * pending doesn't bind again.
     */
    private boolean mBound;
    /** Whether locating is wanted: the service starts locating as soon as it is bound. */
    private boolean mStarted;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((NativeLocationService.NativeLocationServiceBinder) binder).getService();
            // The manager itself receives the service's fixes and fans them out to mCallbacks.
            mService.setCallback(NativeLocationManager.this);
            // Covers startService or stopService calls made before the binding connected: only the
            // last wish is acted on.
            if (mStarted) {
                mService.start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here the getters return 0 or null until the service connects again.
            mService = null;
        }
    };

    private NativeLocationManager() {
    }

    public static synchronized NativeLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeLocationManager();
        }
        return sInstance;
    }

    public void registerCallback(INativeLocationCallback callback) {
        // Null and an already registered callback are ignored, so each callback gets a fix once.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(INativeLocationCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Starts locating; the first call also starts and binds the service. */
    public void startService() {
        mStarted = true;
        if (mService != null) {
            mService.start();
            return;
        }
        if (!mBound) {
            Context context = XApp.getApplicationContext();
            Intent intent = new Intent(context, NativeLocationService.class);
            // Started as well as bound, so the service keeps running even when the binding ends.
            context.startService(intent);
            mBound = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Stops locating; the service stays bound so the last fix stays readable. */
    public void stopService() {
        mStarted = false;
        // Before the service connects, clearing mStarted is enough: onServiceConnected then won't
        // start it.
        if (mService != null) {
            mService.stop();
        }
    }

    public boolean isStarted() {
        // Follows the service, not mStarted, so it stays false right after startService until the
        // binding connects.
        return mService != null && mService.isStart();
    }

    public void setReturnFreq(int millis) {
        // Only saved to preferences; unlike setLocationModel, a running service isn't told here.
        NativeLocationConfig.setReturnFreq(millis);
    }

    public void setUninterruptedReturn(boolean value) {
        NativeLocationConfig.setUninterruptedReturn(value);
    }

    public void setLocationModel(LocationClientOption.LocationMode mode) {
        NativeLocationConfig.setLocationModel(mode);
        if (mService != null) {
            mService.setLocationMode(mode);
        }
    }

    public double getLongitude() {
        // 0 (or null for the address) whenever no service is connected, which can't be told apart
        // from a real fix at 0.
        return mService != null ? mService.mLastLongitude : 0;
    }

    public double getLatitude() {
        return mService != null ? mService.mLastLatitude : 0;
    }

    public String getAddress() {
        return mService != null ? mService.mLastAddress : null;
    }

    public long getLastTime() {
        return mService != null ? mService.mLastTime : 0;
    }

    @Override
    public void onSucceed(double longitude, double latitude, String address) {
        for (INativeLocationCallback callback : mCallbacks) {
            callback.onSucceed(longitude, latitude, address);
        }
    }
}
