package com.core.location;

/**
 * 定位回调: a fix that passed NativeLocationService's filters, with its address.
 */
public interface INativeLocationCallback {

    void onSucceed(double longitude, double latitude, String address);
}
