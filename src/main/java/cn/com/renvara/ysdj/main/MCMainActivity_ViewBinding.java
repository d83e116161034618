/*
 * Binds three views of MCMainActivity: the constructor looks each one up by id under the given
 * source view and stores it in the activity's package-visible field, with Utils throwing when a
 * required view is missing or has the wrong type. unbind nulls those fields and the stored target,
 * so a second call throws IllegalStateException.
 */
package cn.com.renvara.ysdj.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class MCMainActivity_ViewBinding implements Unbinder {
  private MCMainActivity target;

  @UiThread
  public MCMainActivity_ViewBinding(MCMainActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCMainActivity_ViewBinding(MCMainActivity target, View source) {
    this.target = target;

    target.mAlphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'mAlphaTabsIndicator'", AlphaTabsIndicator.class);
    target.at_xiaoxi = Utils.findRequiredViewAsType(source, R.id.at_xiaoxi, "field 'at_xiaoxi'", AlphaTabView.class);
    target.mViewPger = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPger'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlphaTabsIndicator = null;
    target.at_xiaoxi = null;
    target.mViewPger = null;
  }
}
