/*
 * Asks for storage, settings, phone-state, audio and location permissions through PermissionUtils
 * and logs the outcome. Nothing here calls requestPermission(), so a subclass has to trigger it.
 * The class registers itself as the FullCallback, so results arrive in onGranted and onDenied.
 */
package com.core.mvp.activities;

import android.Manifest;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.core.mvp.presenters.BasePresenter;
import com.core.util.log.Logger;

import java.util.List;

/**
 * 权限检测Activity <br>
 */
public abstract class PermissionCheckerActivity<P extends BasePresenter> extends BaseActivity<P> implements PermissionUtils.FullCallback {

    /**
     * Aliases of the platform permission names, all seven of which requestPermission() asks for.
     */
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;
    private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private static final int REQUEST_CODE = 0x00;

    /**
     * Requests all seven permissions in one call. PermissionUtils reports back through the
     * callback methods below.
     */
    public void requestPermission() {
        String[] permissions = new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                WRITE_SETTINGS,
                READ_PHONE_STATE,
                RECORD_AUDIO,
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION
        };
        PermissionUtils.permission(permissions).callback(this).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; the outcome is logged from onGranted and onDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGranted(List<String> granted) {
        // Logs one message for the whole granted list, without naming the permissions.
        Logger.e("权限已授予");
    }

    @Override
    public void onDenied(List<String> deniedForever, List<String> deniedPermissions) {
        // Logs each entry of deniedPermissions; the deniedForever list is not read here.
        for (String deniedPermission : deniedPermissions) {
            Logger.e(deniedPermission + " 权限被拒接");
        }
    }
}
