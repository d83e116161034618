/*
 * Wires ChannelDetailActivity's fields and click handlers to its layout. The constructor finds
 * each required view under a root, casts and assigns twenty view fields, and attaches debounced
 * click listeners. The back button calls onClickBack, the add text onClickAdd and cktext
 * onClickCkMore, while six views share myOnClick, which receives the clicked view. It also loads
 * the permission_denied strings. unbind may run once; it nulls the view fields and detaches all
 * nine listeners.
 */
package cn.com.renvara.ysdj.main.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to reject a second call.
   */
  private ChannelDetailActivity target;

  /**
   * Each of these nine fields keeps a view that got a click listener, so unbind can remove it;
   * this one is the back button.
   */
  private View view2131296401;

  private View view2131296405;

  /**
   * Manager row, the first of six views routed to myOnClick.
   */
  private View view2131296751;

  private View view2131296725;

  private View view2131296424;

  private View view2131296724;

  private View view2131296727;

  private View view2131296723;

  private View view2131297205;

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelDetailActivity_ViewBinding(final ChannelDetailActivity target, View source) {
    this.target = target;

    View view;
    // Like every lookup here, this throws with the field and method named in its message if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.channel_detail_ac_ib_back, "field 'channelDetailAcIbBack' and method 'onClickBack'");
    target.channelDetailAcIbBack = Utils.castView(view, R.id.channel_detail_ac_ib_back, "field 'channelDetailAcIbBack'", CustomImageButtonFocusFromTouch.class);
    view2131296401 = view;
    // Debounced so a quick second tap is ignored rather than running onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.channelDetailAcTvTitle = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_title, "field 'channelDetailAcTvTitle'", AppCompatTextView.class);
    // A text view made clickable by this listener, which calls onClickAdd.
    view = Utils.findRequiredView(source, R.id.channel_detail_ac_tv_add, "field 'channelDetailAcTvAdd' and method 'onClickAdd'");
    target.channelDetailAcTvAdd = Utils.castView(view, R.id.channel_detail_ac_tv_add, "field 'channelDetailAcTvAdd'", AppCompatTextView.class);
    view2131296405 = view;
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
    target.channelDetailAcTvMyName = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_myNickname, "field 'channelDetailAcTvMyName'", AppCompatTextView.class);
    target.channelDetailAcLlcId = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_llc_id, "field 'channelDetailAcLlcId'", LinearLayoutCompat.class);
    target.channelDetailAcTvCreator = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_tv_creator, "field 'channelDetailAcTvCreator'", AppCompatTextView.class);
    target.channelDetailAcLlcChannel = Utils.findRequiredViewAsType(source, R.id.channel_detail_ac_llc_channel, "field 'channelDetailAcLlcChannel'", LinearLayoutCompat.class);
    // myOnClick gets the clicked view p0, which is the only thing telling apart the six views that
    // share this handler.
    view = Utils.findRequiredView(source, R.id.linearLayout_manager, "field 'linearLayout_manager' and method 'myOnClick'");
    target.linearLayout_manager = Utils.castView(view, R.id.linearLayout_manager, "field 'linearLayout_manager'", LinearLayoutCompat.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lLPsw, "field 'lLPsw' and method 'myOnClick'");
    target.lLPsw = Utils.castView(view, R.id.lLPsw, "field 'lLPsw'", LinearLayoutCompat.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // tg_secret and tg_monitor are toggle buttons bound here without a listener.
    target.tg_secret = Utils.findRequiredViewAsType(source, R.id.tg_secret, "field 'tg_secret'", ToggleButton.class);
    target.tg_monitor = Utils.findRequiredViewAsType(source, R.id.tg_monitor, "field 'tg_monitor'", ToggleButton.class);
    // cktext is both an activity field and the trigger for onClickCkMore.
    view = Utils.findRequiredView(source, R.id.cktext, "field 'cktext' and method 'onClickCkMore'");
    target.cktext = Utils.castView(view, R.id.cktext, "field 'cktext'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCkMore();
      }
    });
    // lLSecret and mRecyclerView are bound for access only and get no listener.
    target.lLSecret = Utils.findRequiredViewAsType(source, R.id.lLSecret, "field 'lLSecret'", LinearLayoutCompat.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This and the next three views have no field in the activity; the reference kept here exists
    // only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.lLNickname, "method 'myOnClick'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lLSos, "method 'myOnClick'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lLMap, "method 'myOnClick'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelGroup, "method 'myOnClick'");
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // Loaded from resources, not the view tree, so unbind does not clear it.
    target.mPermissionDenied = source.getContext().getResources().getStringArray(R.array.permission_denied);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a repeated unbind fails at the check above.
    this.target = null;

    // The activity's view fields are nulled so it no longer points at views of the unbound layout.
    target.channelDetailAcIbBack = null;
    target.channelDetailAcTvTitle = null;
    target.channelDetailAcTvAdd = null;
    target.channelDetailAcTvName = null;
    target.channelDetailAcTvId = null;
    target.channelDetailAcIvQrCode = null;
    target.channelDetailAcTvNeedPwd = null;
    target.channelDetailAcTvType = null;
    target.channelDetailAcTvMyName = null;
    target.channelDetailAcLlcId = null;
    target.channelDetailAcTvCreator = null;
    target.channelDetailAcLlcChannel = null;
    target.linearLayout_manager = null;
    target.lLPsw = null;
    target.mTopbar = null;
    target.tg_secret = null;
    target.tg_monitor = null;
    target.cktext = null;
    target.lLSecret = null;
    target.mRecyclerView = null;

    // Each listener is removed so the views stop holding the anonymous listeners, which capture
    // the activity.
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
  }
}
