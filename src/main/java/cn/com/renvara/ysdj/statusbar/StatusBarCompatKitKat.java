/*
 * Gives a KitKat window a coloured status bar by making the system bar translucent and laying a
 * plain view of the status bar's height at the top of the decor view. The view is tagged, so later
 * calls find and recolour it rather than add another. translucentStatusBar removes that view so
 * the content shows through, and the collapsing-toolbar variant keeps the bar but lets the first
 * content child draw beneath it.
 */
package cn.com.renvara.ysdj.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏 (Android 4.4): the status bar is made translucent and a view of its height and colour
 * is laid under it at the top of the window.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

    /**
     * Tag by which the added bar view is found again in the decor view.
     */
    private static final String TAG_FAKE_STATUS_BAR = "fake_status_bar";

    static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(TAG_FAKE_STATUS_BAR);
        // The view is created once per window, and its height is fixed when it is created; later
        // calls only change its colour.
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(TAG_FAKE_STATUS_BAR);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity), Gravity.TOP);
            decor.addView(bar, lp);
        }
        bar.setBackgroundColor(statusColor);
        // The content keeps clear of the status bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content view is changed; with fitsSystemWindows it is
            // kept clear of the area the fake bar covers.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    /**
     * The same coloured bar; a collapsing toolbar then draws into it.
     */
    static void setStatusBarColorForCollapsingToolbar(Activity activity, int statusColor) {
        setStatusBarColor(activity, statusColor);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Reverses the fitsSystemWindows set by setStatusBarColor, so the first content child
            // reaches up under the coloured bar.
            content.getChildAt(0).setFitsSystemWindows(false);
        }
    }

    static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(TAG_FAKE_STATUS_BAR);
        // Only the fake bar is removed; fitsSystemWindows set earlier on the content child is left
        // as it was.
        if (bar != null) {
            decor.removeView(bar);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimension is not found the height is 0, and the bar view is then added
        // with no height.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
