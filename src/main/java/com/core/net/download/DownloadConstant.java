package com.core.net.download;

public class DownloadConstant {
    /** The update's folder, inside the app's own external files folder. */
    public static final String DOWNLOAD_PATH = "download";
}
