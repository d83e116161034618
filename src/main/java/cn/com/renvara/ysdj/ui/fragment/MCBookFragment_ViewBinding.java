/*
 * Binds MCBookFragment's view fields from the inflated root view by id, and routes clicks on
 * right_layout to the fragment's MyOnclick through a DebouncingOnClickListener. unbind clears
 * those fields and removes the listener, after which the binding cannot be used again.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;

public class MCBookFragment_ViewBinding implements Unbinder {
    private MCBookFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment has no field for this view.
     */
    private View rightLayoutView;

    @UiThread
    public MCBookFragment_ViewBinding(final MCBookFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails at bind time when the id is absent, and the AsType
        // variants also check the view's type.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mIvAdd'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mIvSound = Utils.findRequiredViewAsType(source, R.id.ivSound, "field 'mIvSound'", ImageView.class);
        target.homeAcTab = Utils.findRequiredViewAsType(source, R.id.home_ac_tab, "field 'homeAcTab'", CustomTabLayout.class);
        target.homeAcVp = Utils.findRequiredViewAsType(source, R.id.home_ac_vp, "field 'homeAcVp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.right_layout, "method 'MyOnclick'");
        rightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.MyOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MCBookFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mIvAdd = null;
        target.mTitle = null;
        target.mIvSound = null;
        target.homeAcTab = null;
        target.homeAcVp = null;

        rightLayoutView.setOnClickListener(null);
        rightLayoutView = null;
    }
}
