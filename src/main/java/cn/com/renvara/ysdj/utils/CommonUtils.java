package cn.com.renvara.ysdj.utils;

import android.os.SystemClock;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * Clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static boolean sClicked = false;
    private static long sLastClickTime;

    /**
     * 防止重复点击: true when the previous click (on any view that asks) was less than 500 ms ago,
     * by SystemClock.elapsedRealtime(); the caller then ignores this click. Only accepted clicks reset the
     * clock.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sClicked && now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sClicked = true;
        sLastClickTime = now;
        return false;
    }
}
