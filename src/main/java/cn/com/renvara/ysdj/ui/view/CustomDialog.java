/*
 * Dialog that, on each window focus change, centres its window, stretches it to full width and
 * pads the decor view on both sides. Unless the mode is "acc", it also caps the window height at
 * 70% of the screen height. The constructors only store the context, padding and mode that this
 * sizing step reads.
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

/**
 * 自定义的Dialog
 */

public class CustomDialog extends Dialog {

    private Context mContext;
    /**
     * Horizontal padding in pixels, set on both sides of the decor view. It is 20 unless the
     * three-argument constructor passes another value.
     */
    private int padding = 20;
    private String mode;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        mode = "";
    }

    public CustomDialog(@NonNull Context context, int padding, String mode) {
        super(context,R.style.MyDialog);
        this.padding = padding;
        mContext = context;
        this.mode = mode;
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus, since hasFocus is not checked. Each run resets
        // the height to WRAP_CONTENT before any cap is applied.
        Window window = getWindow();
        DisplayMetrics d  = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A null mode, as left by the one-argument and protected constructors, also takes this
        // branch. Example: a screen 2000 tall gives a cap of 1400. A decor view 1500 tall is then
        // set to 1400, while one 1000 tall keeps WRAP_CONTENT.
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
