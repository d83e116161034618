/*
 * Formats epoch milliseconds as local date and time text.
 */
package cn.com.renvara.ysdj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Epoch milliseconds as local date and time, e.g. "2024-05-01 08:30:00".
     */
    public static String getDateTimeFromMillis(long millis) {
        // A new SimpleDateFormat each call, since one shared instance is not thread-safe.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }
}
