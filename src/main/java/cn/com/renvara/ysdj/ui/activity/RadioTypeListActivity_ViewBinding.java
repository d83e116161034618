/*
 * Binds the activity's refresh layout, list and top bar fields to views found under a root view,
 * and sends clicks on the back image to the activity's MyOnClick handler through a debouncing
 * listener. All lookups happen once in the constructor. unbind clears the fields and detaches the
 * listener, and it can succeed only once per binding.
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

public class RadioTypeListActivity_ViewBinding implements Unbinder {
  private RadioTypeListActivity target;

  /**
   * Holds the back image view so unbind can remove its click listener later.
   */
  private View view2131296688;

  @UiThread
  public RadioTypeListActivity_ViewBinding(RadioTypeListActivity target) {
    // Uses the window's decor view as the root, so lookups reach any id in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioTypeListActivity_ViewBinding(final RadioTypeListActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // A required lookup fails with an error naming the field or method if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioTypeListActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvLike = null;
    target.mTopbar = null;

    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
