/*
 * Connects ForgetActivity's annotated fields to views in a layout and routes five views' clicks to
 * onViewClicked. The constructor looks up each view by id and casts it to the field's type. A
 * missing or mistyped view throws an error naming the field. The five clickable views are kept so
 * unbind can detach their listeners. unbind nulls the activity's fields and may run only once.
 */
package cn.com.renvara.ysdj.main.Forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.TimingButton;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View btnImageCodeView;
  private View btnVerificationCodeView;
  private View btnForgetView;
  private View tvPhoneForgetView;
  private View leftLayoutView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the description string names the
    // failing field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.mFlAccount = Utils.findRequiredViewAsType(source, R.id.fl_account, "field 'mFlAccount'", FrameLayout.class);
    target.et_image_code = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'et_image_code'", EditText.class);
    // Clickable views are found first and then cast, so the same View object is kept for removing
    // the listener later.
    view = Utils.findRequiredView(source, R.id.btn_image_code, "field 'btn_image_code' and method 'onViewClicked'");
    target.btn_image_code = Utils.castView(view, R.id.btn_image_code, "field 'btn_image_code'", ImageView.class);
    btnImageCodeView = view;
    // The debouncing listener filters rapid repeated taps, then passes the view to onViewClicked,
    // which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'mBtnVerificationCode' and method 'onViewClicked'");
    target.mBtnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'mBtnVerificationCode'", TimingButton.class);
    btnVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_verification_code, "field 'mFlVerificationCode'", FrameLayout.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.etPsdTwo = Utils.findRequiredViewAsType(source, R.id.et_psd_two, "field 'etPsdTwo'", EditText.class);
    target.mFlPsd = Utils.findRequiredViewAsType(source, R.id.fl_psd, "field 'mFlPsd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'mBtnforget' and method 'onViewClicked'");
    target.mBtnforget = Utils.castView(view, R.id.btn_forget, "field 'mBtnforget'", Button.class);
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_forget, "field 'mTvPhoneforget' and method 'onViewClicked'");
    target.mTvPhoneforget = Utils.castView(view, R.id.tv_phone_forget, "field 'mTvPhoneforget'", TextView.class);
    tvPhoneForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlforget = Utils.findRequiredViewAsType(source, R.id.rl_forget, "field 'mRlforget'", RelativeLayout.class);
    // left_layout has a click method but no field, so only its View reference is stored.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onViewClicked'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // target is nulled on the first call, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views once unbound.
    target.etAccount = null;
    target.mFlAccount = null;
    target.et_image_code = null;
    target.btn_image_code = null;
    target.etVerificationCode = null;
    target.mBtnVerificationCode = null;
    target.mFlVerificationCode = null;
    target.etPsd = null;
    target.etPsdTwo = null;
    target.mFlPsd = null;
    target.mBtnforget = null;
    target.mTvPhoneforget = null;
    target.mRlforget = null;

    // Removes each listener; the listeners capture target and would otherwise keep the activity
    // reachable from its views.
    btnImageCodeView.setOnClickListener(null);
    btnImageCodeView = null;
    btnVerificationCodeView.setOnClickListener(null);
    btnVerificationCodeView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
    tvPhoneForgetView.setOnClickListener(null);
    tvPhoneForgetView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
