/*
 * Wires a RecentTalkFragment to the views inside a given root view. The constructor looks up each
 * required view by id and stores it in a fragment field. It also attaches listeners that pass
 * touches and clicks on to the fragment's handlers. unbind undoes both steps by clearing the
 * fragment's fields and detaching the listeners. It can run only once, and a second call throws.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecentTalkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared and marks a
   * second unbind as an error.
   */
  private RecentTalkFragment target;

  /**
   * The views that received listeners are kept here so unbind can detach those listeners after the
   * fragment's fields are cleared.
   */
  private View tvDisconnectedView;

  private View ivSoundView;

  private View rightLayoutView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RecentTalkFragment_ViewBinding(final RecentTalkFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    // The view is looked up first and cast in a separate step, because the same view also gets a
    // listener. The description names both the field and the method, so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_disconnected, "field 'tvDisconnected' and method 'onTouchDisconnected'");
    target.tvDisconnected = Utils.castView(view, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
    tvDisconnectedView = view;
    // The value returned by onTouchDisconnected is passed straight back, so that fragment method
    // decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchDisconnected();
      }
    });
    target.pttFmPttButton = Utils.findRequiredViewAsType(source, R.id.ptt_fm_ptt_button, "field 'pttFmPttButton'", BigPttButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSound, "field 'mIvSound' and method 'MyOnclick'");
    target.mIvSound = Utils.castView(view, R.id.ivSound, "field 'mIvSound'", ImageView.class);
    ivSoundView = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnclick(clickedView);
      }
    });
    // This view is bound only for its click and has no field. Both this view and ivSound call
    // MyOnclick, which receives the clicked view and can tell them apart.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'MyOnclick'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentTalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mSwipeRecyclerView = null;
    target.tvDisconnected = null;
    target.pttFmPttButton = null;
    target.mTitle = null;
    target.mIvSound = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer reach
    // it after unbind.
    tvDisconnectedView.setOnTouchListener(null);
    tvDisconnectedView = null;
    ivSoundView.setOnClickListener(null);
    ivSoundView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
