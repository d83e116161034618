/*
 * Binds the chat screen's views to a ChatFragment through Butter Knife: the constructor looks up
 * the refresh layout, the swipe list, the disconnected banner and the push-to-talk button in the
 * source view and stores them in the fragment's fields. unbind reverses this once, clearing those
 * fields and the banner's touch listener.
 */
package cn.com.renvara.ysdj.main.home.recent;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View tvDisconnectedView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    View view;
    // Looked up untyped first so the same view can both be cast into the field and get the touch
    // listener that forwards to onTouchDisconnected.
    view = Utils.findRequiredView(source, R.id.tv_disconnected, "field 'tvDisconnected' and method 'onTouchDisconnected'");
    target.tvDisconnected = Utils.castView(view, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
    // Kept here because unbind clears the fragment's field before it detaches the listener.
    tvDisconnectedView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchDisconnected();
      }
    });
    target.pttFmPttButton = Utils.findRequiredViewAsType(source, R.id.ptt_fm_ptt_button, "field 'pttFmPttButton'", BigPttButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mSwipeRecyclerView = null;
    target.tvDisconnected = null;
    target.pttFmPttButton = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    tvDisconnectedView.setOnTouchListener(null);
    tvDisconnectedView = null;
  }
}
