/*
 * Connects the fields of MoreRadioActivity to views in its layout: the refresh container, the
 * station list and the top bar. It also sends debounced clicks on the back image to MyOnClick.
 * Binding happens entirely in the constructor. unbind undoes it by nulling the fields and
 * detaching the listener, and throws if called twice.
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

public class MoreRadioActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Null after unbind, and that null is what the repeat-call check tests.
   */
  private MoreRadioActivity target;

  /**
   * Back-image view kept so its listener can be removed later.
   */
  private View view2131296688;

  @UiThread
  public MoreRadioActivity_ViewBinding(MoreRadioActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreRadioActivity_ViewBinding(final MoreRadioActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class raises an error that names the field from the quoted
    // text.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    // The debouncing listener ignores a click posted while an earlier one is still pending.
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
    MoreRadioActivity target = this.target;
    // Prevents a double unbind from clearing an already detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvLike = null;
    target.mTopbar = null;

    // Detaching the listener drops the reference chain from the view back to the activity.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
