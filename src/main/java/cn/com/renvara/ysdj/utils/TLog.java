package cn.com.renvara.ysdj.utils;

import android.util.Log;

/**
 * 日志
 * Debug log under the tag "TLog"; LINE_SEPARATOR is the system's line break, used by JsonLog to
 * split long output into lines.
 */
public class TLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private static final String TAG = "TLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
