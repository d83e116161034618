/*
 * Fills SplashActivity's status text field by finding R.id.splash_ac_connect_status in the given
 * view, or in the window's decor view when only the activity is passed. findRequiredViewAsType
 * throws if that view is absent or of another type. unbind clears both the field and the stored
 * target.
 */
package cn.com.renvara.ysdj.main.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.splashAcConnectStatus = Utils.findRequiredViewAsType(source, R.id.splash_ac_connect_status, "field 'splashAcConnectStatus'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashAcConnectStatus = null;
    }
}
