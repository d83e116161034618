package cn.com.renvara.ysdj.utils;

import android.util.Log;

/**
 * 日志边框
 * The top and bottom borders JsonLog draws around a pretty-printed JSON block.
 */
public class TLogUtil {

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
