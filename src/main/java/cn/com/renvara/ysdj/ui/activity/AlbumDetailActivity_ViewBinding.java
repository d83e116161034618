/*
 * Binds the views of an AlbumDetailActivity layout to the activity's fields with ButterKnife, and
 * routes clicks on three views to the activity's MyOnClick. The constructor looks up each view by
 * id under a root view, fills the fields and keeps the clickable views. unbind must run once,
 * after which the fields and click listeners are cleared.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings already released.
   */
  private AlbumDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View llSelectPageView;

  private View ivHomeBackView;

  private View playControlTvView;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.llSelectPage, "field 'mLlSelectPage' and method 'MyOnClick'");
    target.mLlSelectPage = Utils.castView(view, R.id.llSelectPage, "field 'mLlSelectPage'", LinearLayout.class);
    llSelectPageView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // MyOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
    target.detail_arrow = Utils.findRequiredViewAsType(source, R.id.detail_arrow, "field 'detail_arrow'", ImageView.class);
    target.tvPagecount = Utils.findRequiredViewAsType(source, R.id.tvPagecount, "field 'tvPagecount'", TextView.class);
    target.player_control_container = Utils.findRequiredViewAsType(source, R.id.player_control_container, "field 'player_control_container'", RelativeLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // This view gets no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    ivHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_control_tv, "method 'MyOnClick'");
    playControlTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSelectPage = null;
    target.detail_arrow = null;
    target.tvPagecount = null;
    target.player_control_container = null;
    target.mTopbar = null;

    // Removing the listeners drops their captured reference to the activity.
    llSelectPageView.setOnClickListener(null);
    llSelectPageView = null;
    ivHomeBackView.setOnClickListener(null);
    ivHomeBackView = null;
    playControlTvView.setOnClickListener(null);
    playControlTvView = null;
  }
}
