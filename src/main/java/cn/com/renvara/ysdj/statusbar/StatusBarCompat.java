/*
 * Applies status bar colour and translucency by choosing a helper per API level:
 * StatusBarCompatLollipop from Lollipop on, StatusBarCompatKitKat on KitKat, and nothing on older
 * versions. The alpha overload first darkens the colour toward black and then follows the same
 * path.
 */
package cn.com.renvara.ysdj.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏辅助类
 */
public class StatusBarCompat {

    /**
     * Blends the colour with black using a = 1 - alpha/255, scales and rounds each channel, and
     * ignores the colour's own alpha byte. For example, 0x3F51B5 with alpha 128 gives a ≈ 0.498:
     * red 63 becomes 31, green 81 becomes 40 and blue 181 becomes 90, so the result is 0xFF1F285A.
     * Alpha 0 keeps the colour and alpha 255 gives black.
     */
    private static int calculateStatusBarColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The result is always fully opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * 设置状态栏颜色
     * @param activity 活动
     * @param color 颜色
     * @param alpha 透明度
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        int statusBarColor = calculateStatusBarColor(color, alpha);
        setStatusBarColor(activity, statusBarColor);
    }

    /**
     * 设置状态栏颜色
     * @param activity 活动
     * @param statusColor 颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Below KitKat the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * 为CollapsingToolbar设置状态栏颜色
     *
     * @param activity 活动
     * @param statusColor 颜色
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, int statusColor) {
        // This differs from setStatusBarColor only on KitKat, where a dedicated helper is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColorForCollapsingToolbar(activity, statusColor);
        }
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path does not take hideStatusBarBackground, so the flag matters only from
            // Lollipop on.
            StatusBarCompatKitKat.translucentStatusBar(activity);
        }
    }

    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }
}
