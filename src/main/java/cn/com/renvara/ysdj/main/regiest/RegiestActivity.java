/*
 * Runs a phone-number sign-up screen. It loads an image captcha, requests an SMS code for the
 * typed number, checks the form and hands registration to RegiestPresenter, then reacts to the
 * presenter's callbacks through the RegiestView methods. The captcha key that comes with the image
 * is stored through RegiestManager and read back when the SMS code is requested, so the image has
 * to load before the SMS button can send a usable key. A 60-second CountDownTimer locks the SMS
 * button between requests. isChecked mirrors the agreement check box, which must be ticked before
 * registration is sent. Failures arrive as RegiestFailedType values and become a warning dialog or
 * a toast.
 */
package cn.com.renvara.ysdj.main.regiest;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.data.RegiestResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;
import cn.com.renvara.ysdj.event.LoginSucceedEvent;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.TimingButton;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.Base64ImgUtil;
import cn.com.renvara.ysdj.utils.PermissionHelper;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.SystemUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.core.XActivity;
import com.core.XRxBus;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class RegiestActivity extends XActivity<RegiestPresenter> implements RegiestView {

    Unbinder unbinder;
    /**
     * Created in onBindView, started on each accepted SMS request and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private String referrer = "";
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.fl_account)
    FrameLayout mFlAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_verification_code)
    TimingButton mBtnVerificationCode;
    @BindView(R.id.fl_verification_code)
    FrameLayout mFlVerificationCode;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.et_psd_two)
    EditText etPsdTwo;
    @BindView(R.id.fl_psd)
    FrameLayout mFlPsd;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_phone_register)
    TextView mTvPhoneRegister;
    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Mirrors checkBox through the listener set in onBindView. It starts false, so registration is
     * refused until the box is ticked.
     */
    private boolean isChecked;
    @BindView(R.id.et_image_code)
    EditText et_image_code;
    @BindView(R.id.btn_image_code)
    ImageView btn_image_code;

    private PermissionHelper helper;
    private boolean isVisible = false;

    /**
     * One handler serves every bound button: the view binding routes all six ids here and the
     * switch picks the action by id.
     */
    @OnClick({R.id.btn_image_code,R.id.btn_register, R.id.tv_phone_register, R.id.btn_verification_code, R.id.left_layout, R.id.tvPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_image_code:
                // Requests a fresh captcha image. The result lands in onGetBase64Succeed, which
                // also replaces the stored key.
                mPresenter.getBase64();
                break;
            case R.id.btn_register:
                // invoke runs the checks and fills the fields. is() is true when a check failed
                // and its toast has already been shown, so the click just ends.
                CheckRegiestParam param = new CheckRegiestParam().invoke();
                if (param.is()) return;
                String mobile = param.getMobile();
                String strCode = param.getStrCode();
                String psw = param.getPsw();
                String pswTwo = param.getPswTwo();
                // The agreement check comes after the field checks, so a field error is reported
                // first even when the box is unticked.
                if (!isChecked) {
                    ToastUtil.showToast(getString(R.string.privacy_agreement));
                    return;
                }
                // The loading indicator stays up until a presenter callback such as onFailed,
                // onNewSucceed's error branch or oldLoginSuccess hides it.
                onShowLoading();
                mPresenter.register(this, mobile, psw, pswTwo, strCode);
                break;
            case R.id.tvPrivacy:
                ActivityUtils.startActivity(this, PrivacyActivity.class);
                break;
            case R.id.btn_verification_code:
                // Only the number and the captcha text are checked here, because those are all the
                // SMS request sends; the code and password fields are ignored.
                String mobileCode = etAccount.getText().toString();
                String imageCode = et_image_code.getText().toString();
                if (StringUtils.isTrimEmpty(mobileCode)) {
                    ToastUtil.showToast( getString(R.string.account_cannot_be_empty));
                    return;
                } else if (!SystemUtil.isPhone(mobileCode)) {
                    ToastUtil.showToast( getString(R.string.account_eror));
                    return;
                } else if (StringUtils.isTrimEmpty(imageCode)) {
                    ToastUtil.showToast( getString(R.string.code_cannot_be_empty));
                    return;
                }
                // The countdown starts before the request is sent, so the button is locked for 60
                // seconds whatever the request's outcome.
                timer.start();
                onShowLoading();
                // Reads the captcha key saved by onGetBase64Succeed. If no image has loaded yet,
                // this is RegiestManager's empty default.
                String key = RegiestManager.getKey();
                mPresenter.sendRegisterSmsCode(mobileCode, key,imageCode);

                break;
            case R.id.left_layout:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected RegiestPresenter createPresenter() {
        return new RegiestPresenter(this, this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_regiest;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this, Color.BLACK);
        // The timer runs 60000 ms in total and ticks every 1000 ms. onTick shows whole seconds
        // left by integer division: for example, 59400 ms shows 59.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling the button on every tick keeps it locked for the whole countdown.
                // onFinish re-enables it with the resend label and the primary colour.
                mBtnVerificationCode.setEnabled(false);
                mBtnVerificationCode.setText( "等待" + String.valueOf(millisUntilFinished / 1000));
                mBtnVerificationCode.setTextColor(getResources().getColor(R.color.white));
                mBtnVerificationCode.setBackgroundResource(R.drawable.code_button_bg);
            }

            @Override
            public void onFinish() {
                mBtnVerificationCode.setText("重新发送");
                mBtnVerificationCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnVerificationCode.setEnabled(true);
                mBtnVerificationCode.setBackgroundResource(R.drawable.button_ok_bg);
            }
        };
        // Loads the first captcha as soon as the views are bound.
        mPresenter.getBase64();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                isChecked = isCheck;
            }
        });
    }

    @Override
    public void onGetBase64Succeed(GetBase64Result result) {
        GetBase64Result.DataBean data = result.getData();
        String base64 = data.getBase64();
        // Saving the key alongside the image ties the later SMS request to the captcha the user is
        // looking at.
        RegiestManager.setKey(data.getKey());
        // Decodes the Base64 text into the bitmap shown on the captcha button.
        Bitmap bitmap = Base64ImgUtil.stringToBitmap(base64);
        btn_image_code.setImageBitmap(bitmap);
        Log.e("onGetBase64Succeed",base64);
    }

    @Override
    public void onSendRegisterSmsCodeSucceed(SendSmsCodeResult result) {
        Log.e("RegisterSmsCodeSucceed",new Gson().toJson(result));
        // Hides the loading shown by the SMS click and shows the server's message as a toast.
        onHideLoading();
        ToastUtil.showToast(2, result.getMsg());
    }

    @Override
    public void onRegister(RegiestResult result) {
        // Any non-null result closes the screen; the result's contents are not inspected here.
        if (result != null) {
            finish();
        }
        Log.e("onRegister",new Gson().toJson(result));
    }

    @Override
    public void onNewSucceed(LoginResult result) {
        // The typed account and password are stored with LoginManager before the reply is checked,
        // so they are kept even when the reply carries no account.
        String password = etPsd.getText().toString();
        LoginManager.setAccount(etAccount.getText().toString());
        LoginManager.setPassword(password);
        LoginResult.DataBean data = result.getData();
        // A missing data block is treated like a missing account and ends in the system error
        // toast.
        String account = data == null ? null : data.getAccount();
        if (account != null) {
            // Starts account verification, whose outcome returns through oldLoginSuccess or
            // onFailed.
            mPresenter.verify(account);
            LoginManager.setToken(data.getToken());
        } else {
            onHideLoading();
            AndroidUtils.showToast(this, "系统异常");
        }
    }

    @Override
    public void onFailed(RegiestManager.RegiestFailedType type) {
        onHideLoading();
        // Only cases that set failedDesc reach the warning dialog. VERIFY_FAIL_MSG returns
        // quietly, VERIFY_FAIL_LOGIN shows nothing, and VERIFY_FAIL_ERROR shows a toast instead.
        String failedDesc = null;
        switch (type) {
            case VERIFY_CONNECT_SERVER_FAIL:
                failedDesc = getString(R.string.verify_request_failed);
                break;
            case VERIFY_NO_SUCH_ACCOUNT:
                failedDesc = getString(R.string.no_such_account);
                break;
            case VERIFY_ACC_INVALID:
                failedDesc = getString(R.string.invalid_account);
                break;
            case VERIFY_ACC_EXPIRED:
                failedDesc = getString(R.string.account_has_expired);
                break;
            case LOGIN_MAXIMUM_NUMBER:
                failedDesc = getString(R.string.maximum_number_of_login);
                break;
            case LOGIN_CONNECT_SERVER_FAIL:
                failedDesc = getString(R.string.server_connection_failed);
                break;
            case LOGIN_ACC_OR_PASS_ERROR:
                failedDesc = getString(R.string.incorrect_username_or_password);
                break;
            case VERIFY_FAIL_MSG:
                return;
            case VERIFY_FAIL_LOGIN:
                break;
            case VERIFY_FAIL_ERROR:
                AndroidUtils.showToast(this, "系统异常");
                break;
        }
        if (failedDesc != null) {
            showWarning(failedDesc);
        }
    }

    /**
     * Posts to the UI thread so that callbacks arriving on other threads can call it. The OK
     * listener adds nothing beyond what CustomDialog itself does on click.
     */
    void showWarning(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialogClient.builder().setContext(RegiestActivity.this)
                        .setIconResId(R.mipmap.indicator_input_error).setTitle(getString(R.string.warning)) // 设置标题
                        .setMessage(message) // 设置正文内容
                        .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() { // 设置确认按钮
                            @Override
                            public void onClick(EditText textContent, View v, AppCompatDialog dialog) {
                            }
                        }).show(); // 显示
            }
        });
    }

    @Override
    public void oldLoginSuccess() {
        Log.e("login","oldLoginSuccess");
        onHideLoading();
        // Marks the user as logged in under the login key, opens the main screen, broadcasts
        // LoginSucceedEvent on the bus, then closes this screen.
        SharedPreferencesUtil.setBoolean(this, "login", true);
        MCMainActivity.enter(this);
        XRxBus.post(new LoginSucceedEvent());
        finish();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing that failure's
     * toast. Callers read the getters only when is() is false.
     */
    private class CheckRegiestParam {
        /**
         * True means a check failed, the reverse of a success flag.
         */
        private boolean myResult;
        private String mobile;
        private String strCode;
        private String psw;
        private String pswTwo;

        boolean is() {
            return myResult;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStrCode() {
            return strCode;
        }

        public String getPsw() {
            return psw;
        }

        public String getPswTwo() {
            return pswTwo;
        }

        /**
         * The checks run in this order: account empty, account format, captcha empty, SMS code
         * empty, either password empty, passwords different, password format. For example, a valid
         * number with an empty captcha stops at the third check and leaves strCode and both
         * passwords null. The captcha text is checked but not kept.
         */
        public CheckRegiestParam invoke() {
            mobile = etAccount.getText().toString();
            if (StringUtils.isTrimEmpty(mobile)) {
                ToastUtil.showToast( getString(R.string.account_cannot_be_empty));
                myResult = true;
                return this;
            } else if (!SystemUtil.isPhone(mobile)) {
                ToastUtil.showToast( getString(R.string.account_format_error));
                myResult = true;
                return this;
            }

            String imageCode = et_image_code.getText().toString();
            if (StringUtils.isTrimEmpty(imageCode)) {
                ToastUtil.showToast( getString(R.string.img_code_cannot_be_empty));
                myResult = true;
                return this;
            }

            strCode = etVerificationCode.getText().toString();
            if (StringUtils.isTrimEmpty(strCode)) {
                ToastUtil.showToast( getString(R.string.code_cannot_be_empty));
                myResult = true;
                return this;
            }

            psw = etPsd.getText().toString();
            pswTwo = etPsdTwo.getText().toString();

            if (StringUtils.isTrimEmpty(psw) || StringUtils.isTrimEmpty(pswTwo)) {
                ToastUtil.showToast( getString(R.string.psw_cannot_be_empty));
                myResult = true;
                return this;
            } else if (!psw.equals(pswTwo)) {
                ToastUtil.showToast( getString(R.string.psw_cannot_be_different));
                myResult = true;
                return this;
            }

            // Both passwords must pass RegexUtils.isUsername. Because they are already known to be
            // equal, checking both gives the same answer as checking one.
            if (RegexUtils.isUsername(psw) && RegexUtils.isUsername(pswTwo)) {
            } else {
                ToastUtil.showToast( getString(R.string.password_format_error));
                myResult = true;
                return this;
            }

            myResult = false;
            return this;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the screen is destroyed.
        timer.cancel();
    }

}
