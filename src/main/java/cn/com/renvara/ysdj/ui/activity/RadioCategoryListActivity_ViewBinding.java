/*
 * Connects RadioCategoryListActivity to its layout. The constructor looks up the refresh layout,
 * the list and the top bar by id and stores them in the activity's fields, failing if a required
 * view is missing. It also sends clicks on the home-back view to MyOnClick through a debouncing
 * listener. unbind clears those fields and the click listener, and it may run only once.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RadioCategoryListActivity_ViewBinding implements Unbinder {
  private RadioCategoryListActivity target;

  private View view7f0908cc;

  @UiThread
  public RadioCategoryListActivity_ViewBinding(RadioCategoryListActivity target) {
    // Without an explicit root view, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioCategoryListActivity_ViewBinding(final RadioCategoryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view7f0908cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCategoryListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvLike = null;
    target.mTopbar = null;

    view7f0908cc.setOnClickListener(null);
    // Drops the reference so the binding no longer holds the view.
    view7f0908cc = null;
  }
}
