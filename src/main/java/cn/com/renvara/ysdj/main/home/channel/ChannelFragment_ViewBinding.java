/*
 * Connects ChannelFragment's annotated fields and handlers to views found under a root view, and
 * later undoes that. The constructor looks up the recycler view, the disconnected banner and the
 * add button and stores them on the fragment. It then attaches a touch listener that calls
 * onTouchDisconnected and a debounced click listener that calls onClickAddChannel. It keeps both
 * listener views so unbind can detach them, and unbind clears fields and listeners and may run
 * only once.
 */
package cn.com.renvara.ysdj.main.home.channel;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;

import com.core.ui.image.CircleImageView;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  private View view2131297240;

  private View view2131296415;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when its id is absent under source.
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_disconnected, "field 'tvDisconnected' and method 'onTouchDisconnected'");
    target.tvDisconnected = Utils.castView(view, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
    view2131297240 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchDisconnected();
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_fm_add, "field 'channelFmAdd' and method 'onClickAddChannel'");
    target.channelFmAdd = Utils.castView(view, R.id.channel_fm_add, "field 'channelFmAdd'", CircleImageView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddChannel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
    target.tvDisconnected = null;
    target.channelFmAdd = null;

    view2131297240.setOnTouchListener(null);
    view2131297240 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
