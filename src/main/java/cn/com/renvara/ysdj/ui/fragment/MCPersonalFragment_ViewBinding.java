/*
 * Connects a personal-page fragment to its inflated layout. The constructor looks up each required
 * view in `source` and stores three of them in fields of the target. It gives five views
 * debouncing click listeners, and each listener forwards to `target.MyOnClick`. It also keeps its
 * own reference to every clickable view so that `unbind` can detach the listeners later. `unbind`
 * may run once after construction; a second call throws.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MCPersonalFragment_ViewBinding implements Unbinder {
  private MCPersonalFragment target;

  /**
   * Kept only so `unbind` can clear this view's listener; the target's `ivAvatar` field is nulled
   * separately.
   */
  private View ivAvatarView;

  private View flCodeView;

  private View flMoreSettingsView;

  private View flDjjView;

  private View flShareRegisterView;

  @UiThread
  public MCPersonalFragment_ViewBinding(final MCPersonalFragment target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // `findRequiredView` fails when the id is absent from `source`, and its message includes the
    // description text. The avatar needs both a typed field and a click handler, so it is fetched
    // untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'MyOnClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a quick double
    // tap normally reaches `MyOnClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // These views need only the click handler, so no field on the target receives them.
    view = Utils.findRequiredView(source, R.id.fl_code, "method 'MyOnClick'");
    flCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more_settings, "method 'MyOnClick'");
    flMoreSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_djj, "method 'MyOnClick'");
    flDjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share_register, "method 'MyOnClick'");
    flShareRegisterView = view;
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
    MCPersonalFragment target = this.target;
    // A null target means `unbind` has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.ivAvatar = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    flCodeView.setOnClickListener(null);
    flCodeView = null;
    flMoreSettingsView.setOnClickListener(null);
    flMoreSettingsView = null;
    flDjjView.setOnClickListener(null);
    flDjjView = null;
    flShareRegisterView.setOnClickListener(null);
    flShareRegisterView = null;
  }
}
