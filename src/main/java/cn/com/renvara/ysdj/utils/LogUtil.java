/*
 * Prefixes every Android log call with an application-wide tag, and silences all of them once init
 * marks a release build.
 */
package cn.com.renvara.ysdj.utils;

import android.util.Log;

/**
 * 日志统一管理
 */

public class LogUtil {
    public static boolean sIsRelease;
    public static String sTAG = "LogUtil";


    public static void init(String pTag, boolean pIsRelease) {
        sTAG = pTag;
        sIsRelease = pIsRelease;
    }

    public static void d(String pTag, String pMsg) {
        if (!sIsRelease) {
            // The tag becomes "[" + sTAG + "]" + pTag, so after init("App", false) a call to
            // d("Main", msg) logs under "[App]Main". Before init is called, it uses "[LogUtil]".
            Log.d("[" + sTAG + "]" + pTag, pMsg);
        }
    }
    public static void v(String pTag, String pMsg) {
        if (!sIsRelease) {
            Log.v("[" + sTAG + "]" + pTag, pMsg);
        }
    }

    public static void i(String pTag, String pMsg) {
        if (!sIsRelease) {
            Log.i("[" + sTAG + "]" + pTag, pMsg);
        }
    }

    public static void w(String pTag, String pMsg) {
        if (!sIsRelease) {
            Log.w("[" + sTAG + "]" + pTag, pMsg);
        }
    }

    public static void e(String pTag, String pMsg) {
        if (!sIsRelease) {
            Log.e("[" + sTAG + "]" + pTag, pMsg);
        }
    }
}
