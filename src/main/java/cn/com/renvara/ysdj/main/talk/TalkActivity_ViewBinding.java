/*
 * Butter Knife view binding for the talk activity. The constructor looks up each required view by
 * id, casts it to its field type and assigns it into the activity. It also wires the three image
 * clicks to onClickInImage and the overlay touch to onTouchView. unbind clears every field and
 * listener and may run only once.
 */
package cn.com.renvara.ysdj.main.talk;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;

import com.core.ui.image.CircleImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class TalkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private TalkActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach those listeners later.
   */
  private View talkAcIvBackView;
  private View talkAcIvMenuView;
  private View talkInfoIvFunctionView;
  private View talkAcViewTouchView;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TalkActivity_ViewBinding(final TalkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.talk_ac_iv_back, "field 'talkAcIvBack' and method 'onClickInImage'");
    target.talkAcIvBack = Utils.castView(view, R.id.talk_ac_iv_back, "field 'talkAcIvBack'", CustomImageButtonFocusFromTouch.class);
    talkAcIvBackView = view;
    // The debounced listener ignores a second click that comes in right after the first, before
    // the handler runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInImage(p0);
      }
    });
    target.talkAcTab = Utils.findRequiredViewAsType(source, R.id.talk_ac_tab, "field 'talkAcTab'", CustomTabLayout.class);
    view = Utils.findRequiredView(source, R.id.talk_ac_iv_menu, "field 'talkAcIvMenu' and method 'onClickInImage'");
    target.talkAcIvMenu = Utils.castView(view, R.id.talk_ac_iv_menu, "field 'talkAcIvMenu'", CustomImageButtonFocusFromTouch.class);
    talkAcIvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInImage(p0);
      }
    });
    target.talkInfoIvIcon = Utils.findRequiredViewAsType(source, R.id.talk_info_iv_icon, "field 'talkInfoIvIcon'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.talkInfoTvName = Utils.findRequiredViewAsType(source, R.id.talk_info_tv_name, "field 'talkInfoTvName'", AppCompatTextView.class);
    target.talkInfoTvPeopleCount = Utils.findRequiredViewAsType(source, R.id.talk_info_tv_people_count, "field 'talkInfoTvPeopleCount'", AppCompatTextView.class);
    target.talkInfoTvContactStatus = Utils.findRequiredViewAsType(source, R.id.talk_info_tv_contact_status, "field 'talkInfoTvContactStatus'", AppCompatTextView.class);
    target.talkInfoIvMessageNotify = Utils.findRequiredViewAsType(source, R.id.talk_info_iv_message_notify, "field 'talkInfoIvMessageNotify'", AppCompatImageView.class);
    target.talkInfoIvMonitor = Utils.findRequiredViewAsType(source, R.id.talk_info_iv_monitor, "field 'talkInfoIvMonitor'", AppCompatImageView.class);
    target.talkInfoIvIdentity = Utils.findRequiredViewAsType(source, R.id.talk_info_iv_identity, "field 'talkInfoIvIdentity'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.talk_info_iv_function, "field 'talkInfoIvFunction' and method 'onClickInImage'");
    target.talkInfoIvFunction = Utils.castView(view, R.id.talk_info_iv_function, "field 'talkInfoIvFunction'", AppCompatImageView.class);
    talkInfoIvFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInImage(p0);
      }
    });
    target.talkInfoLlcOperation = Utils.findRequiredViewAsType(source, R.id.talk_info_llc_operation, "field 'talkInfoLlcOperation'", RelativeLayout.class);
    target.talkAcAblChannel = Utils.findRequiredViewAsType(source, R.id.talk_ac_abl_channel, "field 'talkAcAblChannel'", AppBarLayout.class);
    target.talkAcVp = Utils.findRequiredViewAsType(source, R.id.talk_ac_vp, "field 'talkAcVp'", ViewPager.class);
    target.talkInfoLvOperation = Utils.findRequiredViewAsType(source, R.id.talk_info_lv_operation, "field 'talkInfoLvOperation'", ListView.class);
    // talkAcView is declared as a plain View, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.talk_ac_view, "field 'talkAcView' and method 'onTouchView'");
    target.talkAcView = view;
    talkAcViewTouchView = view;
    // The boolean from onTouchView decides whether the touch event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchView();
      }
    });
    target.talkAcRl = Utils.findRequiredViewAsType(source, R.id.talk_ac_rl, "field 'talkAcRl'", RelativeLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.talkAcIvBack = null;
    target.talkAcTab = null;
    target.talkAcIvMenu = null;
    target.talkInfoIvIcon = null;
    target.tvTitle = null;
    target.talkInfoTvName = null;
    target.talkInfoTvPeopleCount = null;
    target.talkInfoTvContactStatus = null;
    target.talkInfoIvMessageNotify = null;
    target.talkInfoIvMonitor = null;
    target.talkInfoIvIdentity = null;
    target.talkInfoIvFunction = null;
    target.talkInfoLlcOperation = null;
    target.talkAcAblChannel = null;
    target.talkAcVp = null;
    target.talkInfoLvOperation = null;
    target.talkAcView = null;
    target.talkAcRl = null;
    target.mTopbar = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    talkAcIvBackView.setOnClickListener(null);
    talkAcIvBackView = null;
    talkAcIvMenuView.setOnClickListener(null);
    talkAcIvMenuView = null;
    talkInfoIvFunctionView.setOnClickListener(null);
    talkInfoIvFunctionView = null;
    talkAcViewTouchView.setOnTouchListener(null);
    talkAcViewTouchView = null;
  }
}
