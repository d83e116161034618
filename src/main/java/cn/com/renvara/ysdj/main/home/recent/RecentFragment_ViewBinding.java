/*
 * Binds RecentFragment's refresh layout, recent list and disconnected banner to its fields through
 * Butter Knife, failing if a view is missing or of the wrong type. Touches on the banner are
 * forwarded to onTouchDisconnected. unbind clears the fields and the listener and may run only
 * once.
 */
package cn.com.renvara.ysdj.main.home.recent;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  private View tvDisconnectedView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RecentFragment_ViewBinding(final RecentFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recentFmRv = Utils.findRequiredViewAsType(source, R.id.recent_fm_rv, "field 'recentFmRv'", RecyclerView.class);
    View view;
    // Looked up untyped so the one view can be cast into the field and also receive the touch
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_disconnected, "field 'tvDisconnected' and method 'onTouchDisconnected'");
    target.tvDisconnected = Utils.castView(view, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
    // Held so unbind can remove the listener after the fragment's field is already null.
    tvDisconnectedView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchDisconnected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recentFmRv = null;
    target.tvDisconnected = null;

    // Removing the listener releases the anonymous class's hold on the fragment.
    tvDisconnectedView.setOnTouchListener(null);
    tvDisconnectedView = null;
  }
}
