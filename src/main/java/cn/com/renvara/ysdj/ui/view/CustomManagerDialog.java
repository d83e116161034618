/*
 * Dialog whose window is recomputed on every focus change. The window is centred, made full width
 * and given horizontal padding on its decor view. Outside "acc" mode, the height is limited to 70%
 * of the display height. The fields set by the constructors feed only this step.
 */
package cn.com.renvara.ysdj.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.com.renvara.ysdj.R;

public class CustomManagerDialog extends Dialog {
    private Context mContext;
    /**
     * Pixel padding for the left and right sides of the decor view. The default is 20; only the
     * three-argument constructor changes it.
     */
    private int padding = 20;
    private String mode;

    public CustomManagerDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    public CustomManagerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        mode = "";
    }

    public CustomManagerDialog(@NonNull Context context, int padding, String mode) {
        super(context,R.style.MyDialog);
        this.padding = padding;
        mContext = context;
        this.mode = mode;
    }

    protected CustomManagerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is ignored, so losing focus reapplies the same layout. The height always starts
        // from WRAP_CONTENT.
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        DisplayMetrics d  = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A null mode also enters this branch. Example: with heightPixels 1800 the cap is 1260. A
        // decor view 1300 tall gets height 1260, while one 900 tall stays WRAP_CONTENT.
        if (!"acc".equals(mode)){
            if (window.getDecorView().getHeight() >= (int)(d.heightPixels*0.7)){
                layoutParams.height = (int)(d.heightPixels*0.7);
            }
        }

        getWindow().getDecorView().setPadding(padding,0,padding,0);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }
}
