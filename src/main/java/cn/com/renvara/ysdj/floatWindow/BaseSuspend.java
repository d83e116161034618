package cn.com.renvara.ysdj.floatWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of a floating window shown over other apps: the subclass's layout (getLayoutId) is inflated
 * when the object is made, then onCreateSuspension() and initView() run; showSuspend() adds it to
 * the WindowManager as an overlay and dismissSuspend() removes it.
 */
public abstract class BaseSuspend {

    protected Context context;
    protected boolean isShowing;
    private final WindowManager mWindowManager;
    private final View mView;

    public BaseSuspend(Context context) {
        this.context = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        onCreateSuspension();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateSuspension();

    protected abstract void initView();

    protected View findView(int id) {
        return mView.findViewById(id);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void showSuspend() {
        if (mView.getParent() != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(mView, params);
        isShowing = true;
    }

    /**
     * Removes the window if it was added; isShowing becomes false either way.
     */
    public void dismissSuspend() {
        if (mView.getParent() != null) {
            mWindowManager.removeView(mView);
        }
        isShowing = false;
    }
}
