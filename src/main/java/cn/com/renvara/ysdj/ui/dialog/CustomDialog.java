/*
 * An AppCompatDialog that sizes and places its own window from one of two modes each time window
 * focus changes. In normal mode the window is centred and full width. In menu mode it sits at the
 * top right, wraps its content and is at least half the screen width. Both modes cap the height at
 * 70% of the screen height once the decor view has grown that tall. The three listener interfaces
 * pass the clicked view and the dialog to callers.
 */
package cn.com.renvara.ysdj.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class CustomDialog extends AppCompatDialog {

    /**
     * Read in onWindowFocusChanged. Values other than NORMAL_MODEL or MENU_MODEL leave the window
     * attributes unchanged.
     */
    private int model = 1;

    public static final int NORMAL_MODEL = 1;
    public static final int MENU_MODEL = 2;

    private int mWidth = 0; // dialog width
    private int mHeight = 0; // dialog height

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId,int model) {
        super(context, themeResId);
        this.model = model;
    }

    public CustomDialog setModel(int model){
        this.model = model;
        return this;
    }

    public CustomDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public CustomDialog setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    /**
     * Runs on every focus gain and loss, so the decor view sizes read here come from the latest
     * layout pass.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // 获取窗口对应的Dialog的LayoutParams属性
        WindowManager.LayoutParams lp = window.getAttributes();
        if (model == NORMAL_MODEL){
            // 设置窗口位置为x轴居中,y轴居中
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            //设置dialog默认宽度为横向铺满
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Worked example: on a 2000 px tall screen the cap is 1400 px. A decor view 1500 px
            // tall gets height 1400, while one 1200 px tall keeps WRAP_CONTENT.
            if(window.getDecorView().getHeight() >= (int)(0.7*dm.heightPixels)){
                lp.height = (int) (0.7 * dm.heightPixels);
            }
            // 20 px of side padding keeps the full-width window content off the screen edges.
            getWindow().getDecorView().setPadding(20, 0, 20, 0);
        }else if(model == MENU_MODEL){
            // 设置窗口位置为x轴居右,y轴上方
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            //设置dialog默认宽高为WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(window.getDecorView().getHeight() >= (int)(0.7*dm.heightPixels)){
                lp.height = (int) (0.7 * dm.heightPixels);
            }
            //宽度至少为屏幕宽度的一半
            if (window.getDecorView().getWidth()<=(int)(0.5*dm.widthPixels)){
                lp.width = (int)(0.5*dm.widthPixels);
            }
            getWindow().getDecorView().setPadding(2, 2, 2, 2);
        }

        // 设置生效
        window.setAttributes(lp);
    }

    public interface OnOkClickListener {
        void onClick(EditText editText, View view, final AppCompatDialog dialog);
    }

    public interface OnCancelClickListener {
        void onClick(View view, final AppCompatDialog dialog);
    }

    public interface OnItemClickListener {
        void onClick(View view, final AppCompatDialog dialog);
    }
}
