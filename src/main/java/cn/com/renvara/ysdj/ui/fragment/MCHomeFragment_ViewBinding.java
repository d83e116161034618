/*
 * Binds MCHomeFragment's view fields from the inflated root view by id, including a play control,
 * track cover, header and subtitle texts, and a ViewPager with its SmartTabLayout. Two views are
 * click targets: ivSound and right_layout. Both send their clicks to the fragment's MyOnclick
 * through DebouncingOnClickListener, so MyOnclick must tell them apart by view id. unbind nulls
 * every bound field, then removes both listeners through the kept view references, and a second
 * call throws.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MCHomeFragment_ViewBinding implements Unbinder {
    private MCHomeFragment target;

    /**
     * Both views are kept so unbind can remove their click listeners.
     */
    private View soundView;
    private View rightLayoutView;

    @UiThread
    public MCHomeFragment_ViewBinding(final MCHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        // A single lookup serves both the field and the click listener; castView then checks that
        // the view is an ImageView before it is assigned.
        view = Utils.findRequiredView(source, R.id.ivSound, "field 'mIvSound' and method 'MyOnclick'");
        target.mIvSound = Utils.castView(view, R.id.ivSound, "field 'mIvSound'", ImageView.class);
        soundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.MyOnclick(v);
            }
        });
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.main_play_control, "field 'mIvPlay'", ImageView.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mIvAdd'", ImageView.class);
        target.mRoundRectImageView = Utils.findRequiredViewAsType(source, R.id.main_track_cover, "field 'mRoundRectImageView'", RoundedImageView.class);
        target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.main_head_title, "field 'mHeaderTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.main_sub_title, "field 'mSubTitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.lLPlay = Utils.findRequiredViewAsType(source, R.id.main_play_control_item, "field 'lLPlay'", LinearLayout.class);
        // right_layout is bound for its click only; no fragment field holds it.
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
        MCHomeFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mIvSound = null;
        target.mIvPlay = null;
        target.mIvAdd = null;
        target.mRoundRectImageView = null;
        target.mHeaderTitle = null;
        target.mSubTitle = null;
        target.mTitle = null;
        target.viewPager = null;
        target.viewPagerTab = null;
        target.lLPlay = null;

        // Listeners are removed so the views no longer call into the unbound fragment.
        soundView.setOnClickListener(null);
        soundView = null;
        rightLayoutView.setOnClickListener(null);
        rightLayoutView = null;
    }
}
