/*
 * Assigns a MoreActivity's refresh layout, radio list and top bar fields from views looked up by
 * id. It also routes clicks on the back image to MyOnClick through a debouncing listener. The
 * constructor binds everything at once. unbind clears those fields and the click listener, and may
 * run only once per binding.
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

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is kept until unbind, where setting it to null marks the binding
   * as cleared.
   */
  private MoreActivity target;

  /**
   * Keeps the back-image view so unbind can detach the click listener it was given.
   */
  private View view2131296688;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    // Repeated clicks arriving before the previous one has been handled are dropped, so a double
    // tap calls MyOnClick once.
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
    MoreActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvLike = null;
    target.mTopbar = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
