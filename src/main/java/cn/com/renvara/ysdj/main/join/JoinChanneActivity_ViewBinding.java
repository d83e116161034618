/*
 * Connects JoinChanneActivity's annotated fields and click handlers to its layout, and undoes that
 * in unbind. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. It wires three views to onClickBack, onClickAdd and myOnClick, and loads the
 * permission_denied string array. unbind may succeed only once; afterwards the activity's view
 * fields are null and the clickable views have no listener.
 */
package cn.com.renvara.ysdj.main.join;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class JoinChanneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  private JoinChanneActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296401;

  private View view2131296405;

  private View view2131296414;

  @UiThread
  public JoinChanneActivity_ViewBinding(JoinChanneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinChanneActivity_ViewBinding(final JoinChanneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // absent. A layout missing any of these ids therefore fails at bind time rather than with a
    // later null field.
    view = Utils.findRequiredView(source, R.id.channel_detail_ac_ib_back, "field 'channelDetailAcIbBack' and method 'onClickBack'");
    target.channelDetailAcIbBack = Utils.castView(view, R.id.channel_detail_ac_ib_back, "field 'channelDetailAcIbBack'", CustomImageButtonFocusFromTouch.class);
    view2131296401 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending, so a quick double tap runs onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.channelDetailAcTvTitle = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_title, "field 'channelDetailAcTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.channel_detail_ac_tv_add, "field 'channelDetailAcTvAdd' and method 'onClickAdd'");
    target.channelDetailAcTvAdd = Utils.castView(view, R.id.channel_detail_ac_tv_add, "field 'channelDetailAcTvAdd'", AppCompatTextView.class);
    view2131296405 = view;
    // The add view in the layout calls onClickAdd, the same join steps used by the top-bar add
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.channelDetailAcTvName = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_name, "field 'channelDetailAcTvName'", AppCompatTextView.class);
    target.channelDetailAcTvId = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_id, "field 'channelDetailAcTvId'", AppCompatTextView.class);
    target.channelDetailAcIvQrCode = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_iv_qr_code, "field 'channelDetailAcIvQrCode'", AppCompatImageView.class);
    target.channelDetailAcTvNeedPwd = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_need_pwd, "field 'channelDetailAcTvNeedPwd'", AppCompatTextView.class);
    target.channelDetailAcTvType = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_type, "field 'channelDetailAcTvType'", AppCompatTextView.class);
    target.channelDetailAcTvCount = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_count, "field 'channelDetailAcTvCount'", AppCompatTextView.class);
    target.channelDetailAcLlcId = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_llc_id, "field 'channelDetailAcLlcId'", LinearLayoutCompat.class);
    target.channelDetailAcTvCreator = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_creator, "field 'channelDetailAcTvCreator'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.channel_detail_tv_add, "field 'channelDetailTvAdd' and method 'myOnClick'");
    target.channelDetailTvAdd = Utils.castView(view, R.id.channel_detail_tv_add, "field 'channelDetailTvAdd'", AppCompatTextView.class);
    view2131296414 = view;
    // The clicked view is passed on so myOnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.channelDetailAcLlcChannel = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_llc_channel, "field 'channelDetailAcLlcChannel'", LinearLayoutCompat.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);

    // The string array is read from the resources of the root view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPermissionDenied = res.getStringArray(R.array.permission_denied);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinChanneActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelDetailAcIbBack = null;
    target.channelDetailAcTvTitle = null;
    target.channelDetailAcTvAdd = null;
    target.channelDetailAcTvName = null;
    target.channelDetailAcTvId = null;
    target.channelDetailAcIvQrCode = null;
    target.channelDetailAcTvNeedPwd = null;
    target.channelDetailAcTvType = null;
    target.channelDetailAcTvCount = null;
    target.channelDetailAcLlcId = null;
    target.channelDetailAcTvCreator = null;
    target.channelDetailTvAdd = null;
    target.channelDetailAcLlcChannel = null;
    target.mTopbar = null;

    // The anonymous listeners hold the activity, so detaching them stops the views from keeping it
    // reachable.
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
