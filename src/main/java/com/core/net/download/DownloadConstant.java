package com.core.net.download;

import android.content.Context;

import java.io.File;

public class DownloadConstant {
    /** The name of the update's folder. */
    public static final String DOWNLOAD_PATH = "download";

    /** The update's folder: DOWNLOAD_PATH inside the app's own external files folder. */
    public static File downloadDir(Context context) {
        return new File(context.getExternalFilesDir(null), DOWNLOAD_PATH);
    }
}
