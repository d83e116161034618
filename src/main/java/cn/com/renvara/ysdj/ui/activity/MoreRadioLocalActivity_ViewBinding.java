/*
 * Looks up MoreRadioLocalActivity's refresh layout, its rvLocal list (found under the rv_like id)
 * and its top bar, and stores them in the activity's fields. It also forwards debounced back-image
 * clicks to MyOnClick. The constructor does all of the binding. unbind nulls the fields and
 * removes the listener, and must not be called a second time.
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

public class MoreRadioLocalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which the guard there
   * relies on.
   */
  private MoreRadioLocalActivity target;

  /**
   * Retained only so unbind can clear this view's click listener.
   */
  private View view2131296688;

  @UiThread
  public MoreRadioLocalActivity_ViewBinding(MoreRadioLocalActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreRadioLocalActivity_ViewBinding(final MoreRadioLocalActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The field name and the view id differ here: rvLocal is found under rv_like.
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLocal'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    // Clicks that arrive before the previous one is handled are ignored, so MyOnClick runs once
    // per burst.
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
    MoreRadioLocalActivity target = this.target;
    // Calling unbind again throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvLocal = null;
    target.mTopbar = null;

    // Removing the listener breaks the link from the view back to the activity held by the
    // anonymous class.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
