// Stand-in for the audio-content SDK's XmDownloadManager: the download handle the app gives the player; downloads nothing.
package com.ximalaya.ting.android.sdkdownloader;

public class XmDownloadManager {
    private static XmDownloadManager sInstance;

    private XmDownloadManager() {
    }

    public static synchronized XmDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new XmDownloadManager();
        }
        return sInstance;
    }
}
