/*
 * Fills a PlayerActivity's view fields from its layout and sends taps on the back icon to the
 * activity's MyOnClick handler. The constructor looks up each view by id under a root view and
 * attaches one click listener. unbind later nulls the same fields and removes that listener. The
 * constructor must run before unbind, and unbind can succeed only once per instance.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private PlayerActivity target;

  /**
   * Holds the back icon view so unbind can detach its click listener.
   */
  private View view2131296688;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Searches from the window's decor view, so every bound id may sit anywhere in the activity's
    // full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mControlBtn = Utils.findRequiredViewAsType(source, R.id.play_or_pause_btn, "field 'mControlBtn'", ImageView.class);
    target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.track_duration, "field 'mTotalDuration'", TextView.class);
    target.mCurrentPosition = Utils.findRequiredViewAsType(source, R.id.current_position, "field 'mCurrentPosition'", TextView.class);
    target.mDurationBar = Utils.findRequiredViewAsType(source, R.id.track_seek_bar, "field 'mDurationBar'", SeekBar.class);
    target.mPlayNextBtn = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'mPlayNextBtn'", ImageView.class);
    target.mPlayPreBtn = Utils.findRequiredViewAsType(source, R.id.play_pre, "field 'mPlayPreBtn'", ImageView.class);
    target.mTrackTitleTv = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTrackTitleTv'", TextView.class);
    target.mTrackPageView = Utils.findRequiredViewAsType(source, R.id.track_pager_view, "field 'mTrackPageView'", ViewPager.class);
    target.mPlayModeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.player_mode_switch_btn, "field 'mPlayModeSwitchBtn'", ImageView.class);
    target.mPlayListBtn = Utils.findRequiredViewAsType(source, R.id.player_list, "field 'mPlayListBtn'", ImageView.class);
    // A plain View lookup is enough here because the view is only used to attach a listener, and
    // MyOnClick takes any View.
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // reset, so a quick double tap reaches MyOnClick once.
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
    PlayerActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mControlBtn = null;
    target.mTotalDuration = null;
    target.mCurrentPosition = null;
    target.mDurationBar = null;
    target.mPlayNextBtn = null;
    target.mPlayPreBtn = null;
    target.mTrackTitleTv = null;
    target.mTrackPageView = null;
    target.mPlayModeSwitchBtn = null;
    target.mPlayListBtn = null;

    // Removing the listener drops its captured reference to the activity, so the view no longer
    // keeps the activity alive.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
