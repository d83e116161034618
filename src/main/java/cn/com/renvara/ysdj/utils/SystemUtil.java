/*
 * Checks mainland mobile numbers and shows short toasts.
 */
package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 系统工具
 */
public class SystemUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String mobile) {
        // Surrounding spaces are trimmed before matching, so " 13812345678 " passes; null returns
        // false.
        return mobile != null && PHONE.matcher(mobile.trim()).matches();
    }

    public static void showToast(Context context, String message) {
        // The application context keeps the toast independent of the caller's activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
