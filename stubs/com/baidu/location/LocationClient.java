// Stand-in for the Baidu location SDK's LocationClient: fixes come from Android's own LocationManager
// (providers chosen from the option's mode), values stay WGS84; the address, when asked for, comes
// from android.location.Geocoder. Listeners are called on the main looper.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    /** Scan span below 1000 ms: one fix per start. */
    private boolean mOnce;
    private boolean mOnceDone;

    /** One platform listener per provider: a listener is registered with a single provider. */
    private final List<LocationListener> mPlatformListeners = new ArrayList<>();

    public LocationClient(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Registers for updates from the option's providers and delivers the newest last-known fix. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mOnce = mOption.scanSpan < 1000;
        mOnceDone = false;
        long minTime = mOnce ? 0 : mOption.scanSpan;
        List<String> available = mLocationManager.getAllProviders();
        Location last = null;
        for (String provider : providers()) {
            if (!available.contains(provider)) {
                continue;
            }
            try {
                LocationListener listener = new PlatformListener();
                mLocationManager.requestLocationUpdates(provider, minTime, 0f, listener,
                        Looper.getMainLooper());
                mPlatformListeners.add(listener);
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for " + provider, e);
            }
        }
        if (last != null) {
            final Location fix = last;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        removeUpdates();
    }

    public void restart() {
        stop();
        start();
    }

    private void removeUpdates() {
        for (LocationListener listener : mPlatformListeners) {
            mLocationManager.removeUpdates(listener);
        }
        mPlatformListeners.clear();
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = mOption.getLocationMode();
        if (mode == LocationClientOption.LocationMode.Device_Sensors
                || (mode == LocationClientOption.LocationMode.Hight_Accuracy && mOption.openGps)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void deliver(Location location) {
        if (!mStarted || (mOnce && mOnceDone)) {
            return;
        }
        if (mOnce) {
            mOnceDone = true;
            removeUpdates();
        }
        // Only the two success types, GPS and network, are ever given in this stub. The Baidu SDK
        // also gives other locType codes, such as for cached, offline and failed fixes, which
        // callers here never see.
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(), type);
        if (mOption.needAddress || mOption.needLocationDescribe) {
            fillAddress(bdLocation);
        }
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private void fillAddress(BDLocation bdLocation) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(mContext).getFromLocation(bdLocation.getLatitude(),
                    bdLocation.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            if (mOption.needAddress) {
                String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                bdLocation.setAddress(line, address.getAdminArea(), address.getLocality());
            }
            if (mOption.needLocationDescribe) {
                bdLocation.setLocationDescribe(address.getFeatureName());
            }
        } catch (IOException e) {
            Log.w(TAG, "geocoder failed", e);
        }
    }

    private class PlatformListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
