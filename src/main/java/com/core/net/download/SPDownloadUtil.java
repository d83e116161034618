package com.core.net.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.XApp;

/**
 * Bytes already downloaded per URL, kept in the app's preferences so an interrupted download
 * resumes from there (DownloadHandler asks for the rest with a Range header).
 */
public class SPDownloadUtil {
    private static final String NAME = "download_range";
    private static SPDownloadUtil sInstance;

    private final SharedPreferences mPreferences;

    private SPDownloadUtil() {
        mPreferences = XApp.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPDownloadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SPDownloadUtil();
        }
        return sInstance;
    }

    public long get(String url, long defaultValue) {
        return mPreferences.getLong(url, defaultValue);
    }

    public void save(String url, long value) {
        mPreferences.edit().putLong(url, value).apply();
    }
}
