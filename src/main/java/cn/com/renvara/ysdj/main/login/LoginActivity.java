/*
 * Runs the login screen: it checks the typed account and password, passes them to LoginPresenter,
 * and reacts to the three LoginView callbacks. A tap on login shows a loading state and starts a
 * two-stage login. onNewSucceed follows the HTTP stage by saving the credentials and token and
 * starting the PTT stage through verify. onSucceed ends the flow by marking the app logged in,
 * opening the main screen and finishing. onFailed hides the loading state, then shows a warning
 * dialog, a toast or nothing.
 */
package cn.com.renvara.ysdj.main.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.event.LoginSucceedEvent;
import cn.com.renvara.ysdj.main.Forget.ForgetActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.regiest.RegiestActivity;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.core.XActivity;
import com.core.XApp;
import com.core.XRxBus;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 登录界面
 */

public class LoginActivity extends XActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.et_account)
    EditText loginAcEtAccount = null;

    @BindView(R.id.et_psd)
    EditText loginAcEtPassword = null;

    @BindView(R.id.btn_login)
    Button loginAcBtLogin = null;

    @BindView(R.id.login_ac_tv_version)
    AppCompatTextView loginAcTvVersion = null;

    /**
     * Routes the register, forgot-password and privacy links to their screens; any other view id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_regiest,R.id.tv_forgot_psd,R.id.tv_yinsi})
    public void MyOnClick(View view){
        switch (view.getId()){
            case R.id.tv_regiest:
                ActivityUtils.startActivity(LoginActivity.this, RegiestActivity.class);
                break;
            case R.id.tv_forgot_psd:
                ActivityUtils.startActivity(LoginActivity.this, ForgetActivity.class);
                break;

            case R.id.tv_yinsi:
                ActivityUtils.startActivity(LoginActivity.this, PrivacyActivity.class);
                break;
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this,this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_login;
    }

    /**
     * An errorMessage extra in the launching intent is shown at once in the warning dialog; an
     * absent or empty one is ignored.
     */
    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this,0xFF000000);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String errorMessage = bundle.getString("errorMessage");
            if (!TextUtils.isEmpty(errorMessage)) {
                showWarning(errorMessage);
            }
        }

        requestPermission();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refills the form on every resume, so after returning from the register or
        // forgot-password screen any typed text is replaced by the saved account, password and
        // version.
        initViewBindData();
    }

    private void initViewBindData() {
        loginAcEtAccount.setText(LoginManager.getAccount());
        loginAcEtPassword.setText(LoginManager.getPassword());
        loginAcTvVersion.setText(XApp.getAppConfig().getAppVersionName());
    }

    /**
     * Nothing reaches the presenter unless checkFormat passes; the loading state shown here is
     * hidden only by a later view callback.
     */
    @OnClick(R.id.btn_login)
    void onClickLogin() {
        if (checkFormat()) {
            onShowLoading();
            mPresenter.login(this,loginAcEtAccount.getText().toString(),
                    loginAcEtPassword.getText().toString());
        }
    }

    /**
     * Checks in order and stops at the first problem with one toast: account blank after trimming,
     * password blank, then password against RegexUtils.isUsername. For example, an account of
     * three spaces with an empty password shows only the account message. The account itself is
     * not pattern-checked.
     */
    private boolean checkFormat() {
        String sAccount = loginAcEtAccount.getText().toString();
        String sPassword = loginAcEtPassword.getText().toString();

        if (StringUtils.isTrimEmpty(sAccount)) {
            ToastUtil.showToast(getString(R.string.account_cannot_be_empty));
            return false;
        }
        if (StringUtils.isTrimEmpty(sPassword)) {
            ToastUtil.showToast(getString(R.string.password_cannot_be_empty));
            return false;
        }
        if (!RegexUtils.isUsername(sPassword)) {
            ToastUtil.showToast(getString(R.string.password_format_error));
            return false;
        }
        return true;
    }

    /**
     * Final step, called once the PTT service has a current user and channel; the "login"
     * preference is set before the main screen opens and the event is posted before this screen
     * finishes.
     */
    @Override
    public void onSucceed() {
        onHideLoading();
        SharedPreferencesUtil.setBoolean(this,"login",true);
        MCMainActivity.enter(this);
        XRxBus.post(new LoginSucceedEvent());
        finish();
    }

    /**
     * Runs when the HTTP reply code is 0. The typed account and password are saved first, whatever
     * follows. With no data or no account it ends here with a toast and hides the loading;
     * otherwise the account from the reply, not the typed one, starts the PTT login, and loading
     * stays on until onSucceed or onFailed.
     */
    @Override
    public void onNewSucceed(LoginResult result) {
        String sPassword = loginAcEtPassword.getText().toString();
        LoginManager.setAccount(loginAcEtAccount.getText().toString());
        LoginManager.setPassword(sPassword);
        LoginResult.DataBean data = result.getData();
        String account = data == null ? null : data.getAccount();
        if (account!=null){
            mPresenter.verify(account);
            LoginManager.setToken(data.getToken());
        } else {
            onHideLoading();
            AndroidUtils.showToast(this,"系统异常");
        }
    }
    /**
     * The switch covers all ten LoginFailedType values. VERIFY_FAIL_MSG shows nothing here because
     * the presenter has already toasted the server message, VERIFY_FAIL_LOGIN is silent, and
     * VERIFY_FAIL_ERROR uses a toast instead of the dialog.
     */
    @Override
    public void onFailed(LoginManager.LoginFailedType type) {
        onHideLoading();
        String strWarning = null;
        switch (type) {
            case VERIFY_CONNECT_SERVER_FAIL:
                strWarning = getString(R.string.verify_request_failed);
                break;

            case VERIFY_ACC_EXPIRED:
                strWarning = getString(R.string.account_has_expired);
                break;

            case VERIFY_ACC_INVALID:
                strWarning = getString(R.string.invalid_account);
                break;

            case VERIFY_NO_SUCH_ACCOUNT:
                strWarning = getString(R.string.no_such_account);
                break;

            case LOGIN_CONNECT_SERVER_FAIL:
                strWarning = getString(R.string.server_connection_failed);
                break;

            case LOGIN_ACC_OR_PASS_ERROR:
                strWarning = getString(R.string.incorrect_username_or_password);
                break;

            case LOGIN_MAXIMUM_NUMBER:
                strWarning = getString(R.string.maximum_number_of_login);
                break;
            case VERIFY_FAIL_MSG:
                return;
            case VERIFY_FAIL_LOGIN:
                return;
            case VERIFY_FAIL_ERROR:
                AndroidUtils.showToast(this,"系统异常");
                return;
        }

        showWarning(strWarning);
    }

    /**
     * runOnUiThread lets callbacks from any thread show the dialog; on the UI thread the Runnable
     * runs at once. The OK listener adds no action of its own.
     */
    void showWarning(final String strWarning) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialogClient.builder()
                        .setContext(LoginActivity.this)
                        .setIconResId(R.mipmap.indicator_input_error)
                        .setTitle(getString(R.string.warning))
                        .setMessage(strWarning)
                        .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                            @Override
                            public void onClick(EditText input, View v, AppCompatDialog dlg) {

                            }
                        })
                        .show();
            }
        });
    }
}
