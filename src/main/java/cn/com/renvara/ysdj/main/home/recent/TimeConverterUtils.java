/*
 * Turns an elapsed time in milliseconds into a localized "N unit ago" string. It picks the largest
 * unit the value reaches (seconds, minutes, hours or days) and uses the singular resource string
 * only when the count is exactly 1.
 */
package cn.com.renvara.ysdj.main.home.recent;

import cn.com.renvara.ysdj.R;

import com.core.XApp;

public class TimeConverterUtils {

    /**
     * A null argument throws NullPointerException when it is unboxed for the first division. Each
     * step divides with truncation: 7,200,000 ms becomes 7201 s, then 120 min, then 2, so the
     * result reads as 2 hours ago.
     */
    public static String converter(Long millisecond) {
        String time = "";
        millisecond /= 1000;
        // Adding one second after truncating means 0 to 999 ms reads as 1 second, and 59,000 ms
        // reaches 60 and is shown as 1 minute.
        millisecond += 1;
        if (millisecond >= 60) {
            millisecond /= 60;//转换为分钟

            if (millisecond >= 60) {
                millisecond /= 60;//转换为小时

                if (millisecond >= 24) {
                    millisecond /= 24;//转换为天

                    if (millisecond == 1) {
                        time = millisecond + XApp.getApplicationContext().getString(R.string.day);
                    } else {
                        time = millisecond + XApp.getApplicationContext().getString(R.string.days);
                    }
                } else {
                    if (millisecond == 1) {
                        time = millisecond + XApp.getApplicationContext().getString(R.string.hour);
                    } else {
                        time = millisecond + XApp.getApplicationContext().getString(R.string.hours);
                    }
                }
            } else {
                if (millisecond == 1) {
                    time = millisecond + XApp.getApplicationContext().getString(R.string.minute);
                } else {
                    time = millisecond + XApp.getApplicationContext().getString(R.string.minutes);
                }
            }
        } else {
            if (millisecond == 1) {
                time = millisecond + XApp.getApplicationContext().getString(R.string.second);
            } else {
                time = millisecond + XApp.getApplicationContext().getString(R.string.seconds);
            }
        }
        time += XApp.getApplicationContext().getString(R.string.ago);
        return time;
    }
}
