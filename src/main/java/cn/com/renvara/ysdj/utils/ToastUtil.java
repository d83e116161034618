/*
 * Shows toasts through XApp's application context, so no activity is needed; each overload ends in
 * showToast(int, String).
 */
package cn.com.renvara.ysdj.utils;

import android.widget.Toast;

import com.core.XApp;

/**
 * Toast工具
 */
public class ToastUtil {

    public static void showToast(String message) {
        showToast(Toast.LENGTH_SHORT, message);
    }

    public static void showToast(int resId) {
        // An unknown resId throws Resources.NotFoundException.
        showToast(XApp.getApplicationContext().getString(resId));
    }

    public static void showToast(int duration, String message) {
        Toast.makeText(XApp.getApplicationContext(), message, duration).show();
    }
}
