/*
 * Connects HomeActivity's title, menu button, search button, tab layout and pager to their views.
 * Clicks on the two buttons go to onClickMenu and onClickSearch through debouncing listeners. The
 * one-argument constructor looks views up from the activity window's decor view. unbind may run
 * only once: it clears the fields and removes both click listeners, and a second call throws.
 */
package cn.com.renvara.ysdj.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept so unbind can remove the menu button's click listener.
   */
  private View view2131296592;

  /**
   * Kept so unbind can remove the search button's click listener.
   */
  private View view2131296593;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the field if the id is missing from the
    // layout.
    target.homeAcTvTitle = Utils.findRequiredViewAsType(source, R.id.home_ac_tv_title, "field 'homeAcTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.home_ac_iv_menu, "field 'homeAcIvMenu' and method 'onClickMenu'");
    target.homeAcIvMenu = Utils.castView(view, R.id.home_ac_iv_menu, "field 'homeAcIvMenu'", CustomImageButtonFocusFromTouch.class);
    view2131296592 = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a quick double tap opens the menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ac_iv_search, "field 'homeAcIvSearch' and method 'onClickSearch'");
    target.homeAcIvSearch = Utils.castView(view, R.id.home_ac_iv_search, "field 'homeAcIvSearch'", CustomImageButtonFocusFromTouch.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.homeAcTab = Utils.findRequiredViewAsType(source, R.id.home_ac_tab, "field 'homeAcTab'", CustomTabLayout.class);
    target.homeAcVp = Utils.findRequiredViewAsType(source, R.id.home_ac_vp, "field 'homeAcVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the check above.
    this.target = null;

    target.homeAcTvTitle = null;
    target.homeAcIvMenu = null;
    target.homeAcIvSearch = null;
    target.homeAcTab = null;
    target.homeAcVp = null;

    // Removing the listeners keeps the views from holding a reference back to the activity.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
