package cn.com.renvara.ysdj.utils;

import java.util.Locale;

/**
 * 播放量格式化
 */
public class ZhumulangmaUtil {

    private static final long WAN = 10000L;
    private static final long YI = 100000000L;

    /**
     * A play count as the lists show it: below 10 000 as is, then in 万 and 亿 with one decimal,
     * e.g. 9527 -> "9527", 123456 -> "12.3万", 250000000 -> "2.5亿".
     */
    public static String toWanYi(long count) {
        if (count < WAN) {
            return String.valueOf(count);
        }
        if (count < YI) {
            return String.format(Locale.US, "%.1f万", count / (double) WAN);
        }
        return String.format(Locale.US, "%.1f亿", count / (double) YI);
    }
}
