/*
 * Connects FeedbackActivity's four view fields to their layout views and sends clicks on tvMoblie,
 * tvPhone and feed_back_btn to MyOnClick. Each click goes through a DebouncingOnClickListener, so
 * rapid repeat taps are ignored. The view2131297208, view2131297212 and view2131296537 fields keep
 * the clickable views so that unbind can detach their listeners. unbind nulls the target's fields
 * and can run only once.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view2131297208;
    private View view2131297212;
    private View view2131296537;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The one-argument form looks the views up in the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mFeedBackEditText = Utils.findRequiredViewAsType(source, R.id.fee_back_edit, "field 'mFeedBackEditText'", EditText.class);

        // findRequiredView throws if the view is missing, and the description string names the
        // field and method in that error.
        view2131297208 = Utils.findRequiredView(source, R.id.tvMoblie, "field 'tvMoblie' and method 'MyOnClick'");
        target.tvMoblie = (TextView) Utils.castView(view2131297208, R.id.tvMoblie, "field 'tvMoblie'", TextView.class);
        view2131297208.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.MyOnClick(clickedView);
            }
        });
        view2131297212 = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'MyOnClick'");
        target.tvPhone = (TextView) Utils.castView(view2131297212, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view2131297212.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.MyOnClick(clickedView);
            }
        });
        // The submit button gets a listener but has no field on the activity.
        view2131296537 = Utils.findRequiredView(source, R.id.feed_back_btn, "method 'MyOnClick'");
        view2131296537.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.MyOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mFeedBackEditText = null;
        target.tvMoblie = null;
        target.tvPhone = null;

        // Removing the listeners drops their references to the activity.
        view2131297208.setOnClickListener(null);
        view2131297208 = null;
        view2131297212.setOnClickListener(null);
        view2131297212 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
