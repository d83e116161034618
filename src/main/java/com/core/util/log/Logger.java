/*
 * Writes error-level Android log messages under one fixed tag; a null message is logged as "null".
 */
package com.core.util.log;

import android.util.Log;

/**
 * 日志工具
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
