package cn.com.renvara.ysdj.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * 应用通用工具
 */
public class AppCommonUtil {

    private static final int REACH_TIMEOUT_MS = 3000;
    private static final Pattern TOTALK_ID = Pattern.compile("^[1-9]\\d{0,9}$");

    /**
     * 检测服务器是否可达: checks on a background thread whether host answers within 3 s, then hands
     * the answer to callback.compareTo on the main thread (the Comparable serves as the callback;
     * its return value is ignored). An unknown host counts as unreachable.
     */
    public static void isNetWorkAvailable(final String host, final Comparable<Boolean> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    reachable = InetAddress.getByName(host).isReachable(REACH_TIMEOUT_MS);
                } catch (IOException | RuntimeException e) {
                    reachable = false;
                }
                final boolean result = reachable;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.compareTo(result);
                        }
                    }
                });
            }
        }, "isNetWorkAvailable").start();
    }

    /**
     * A valid user id: digits only, no leading zero, within the int range (e.g. "10086").
     */
    public static boolean validTotalkId(String id) {
        if (id == null || !TOTALK_ID.matcher(id).matches()) {
            return false;
        }
        return Long.parseLong(id) <= Integer.MAX_VALUE;
    }
}
