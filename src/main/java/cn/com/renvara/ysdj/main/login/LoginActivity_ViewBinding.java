/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id, stores it into the activity,
 * and wires click listeners that call onClickLogin or MyOnClick. The clickable views are also kept
 * here so unbind can remove their listeners.
 */
package cn.com.renvara.ysdj.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvRegiestView;
  private View tvYinsiView;
  private View tvForgotPsdView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set before
   * binding.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing or of the wrong
    // type, so a layout that drops one of these ids fails at bind time.
    target.loginAcEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'loginAcEtAccount'", EditText.class);
    target.loginAcEtPassword = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'loginAcEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginAcBtLogin' and method 'onClickLogin'");
    target.loginAcBtLogin = Utils.castView(view, R.id.btn_login, "field 'loginAcBtLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLogin();
      }
    });
    target.loginAcTvVersion = Utils.findRequiredViewAsType(source, R.id.login_ac_tv_version, "field 'loginAcTvVersion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regiest, "method 'MyOnClick'");
    tvRegiestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'MyOnClick'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_psd, "method 'MyOnClick'");
    tvForgotPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target was cleared by the first; clearing fields and
    // listeners leaves no view pointing back at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAcEtAccount = null;
    target.loginAcEtPassword = null;
    target.loginAcBtLogin = null;
    target.loginAcTvVersion = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegiestView.setOnClickListener(null);
    tvRegiestView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvForgotPsdView.setOnClickListener(null);
    tvForgotPsdView = null;
  }
}
