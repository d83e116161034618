/*
 * Drives the forgotten-password screen. onBindView sets up a 60-second countdown for the SMS
 * button and asks the presenter for an image captcha. The presenter replies through
 * onGetBase64Succeed, which draws the Base64 image and saves its key in ForgetManager. Tapping the
 * SMS button checks the phone and image code, starts the countdown and sends the phone, the saved
 * key and the image code. Tapping reset runs CheckRegiestParam, which stops at the first bad field
 * with a toast; otherwise it hands the values to resetPassword. The SMS request reads the key
 * saved by the most recent captcha reply, so a captcha must have loaded first.
 */
package cn.com.renvara.ysdj.main.Forget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import cn.com.renvara.ysdj.data.ResetPasswordResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;
import cn.com.renvara.ysdj.ui.view.TimingButton;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.Base64ImgUtil;
import cn.com.renvara.ysdj.utils.PermissionHelper;
import cn.com.renvara.ysdj.utils.SystemUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.core.XActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 忘记密码的控制器
 */
public class ForgetActivity extends XActivity<ForgetPresenter> implements ForgetView {
    /**
     * Created in onBindView; onViewClicked starts it and onDestroy cancels it, so both rely on
     * onBindView having run.
     */
    private CountDownTimer timer;
    Unbinder unbinder;
    private String referrer = "";
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.fl_account)
    FrameLayout mFlAccount;
    @BindView(R.id.et_image_code)
    EditText et_image_code;
    @BindView(R.id.btn_image_code)
    ImageView btn_image_code;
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
    @BindView(R.id.btn_forget)
    Button mBtnforget;
    @BindView(R.id.tv_phone_forget)
    TextView mTvPhoneforget;
    @BindView(R.id.rl_forget)
    RelativeLayout mRlforget;

    private PermissionHelper helper;
    private boolean isVisible = false;


    /**
     * Passes this activity as the ForgetView, so the presenter's results and failures come back
     * through the callbacks below.
     */
    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        QMUIStatusBarHelper.translucent(this, Color.BLACK);
        //发送验证码的倒计时记录属性
        timer = new CountDownTimer(60 * 1000, 1000) {

            // Called about every 1000 ms of the 60000 ms countdown. The label uses integer
            // seconds, so 59400 ms left shows "等待59". Disabling the button stops a second SMS
            // request while the countdown runs.
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnVerificationCode.setEnabled(false);
                mBtnVerificationCode.setText("等待" + String.valueOf(millisUntilFinished / 1000));
                mBtnVerificationCode.setTextColor(getResources().getColor(R.color.white));
                mBtnVerificationCode.setBackgroundResource(R.drawable.code_button_bg);
            }

            @Override
            public void onFinish() {
                // Re-enables the button and switches it back to its active colours so the user can
                // request another code.
                mBtnVerificationCode.setText("重新发送");
                mBtnVerificationCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnVerificationCode.setEnabled(true);
                mBtnVerificationCode.setBackgroundResource(R.drawable.button_ok_bg);

            }
        };
        // Fetches the first captcha when the screen opens. No loading view is shown here, but
        // onGetBase64Succeed and onFailed still call onHideLoading.
        mPresenter.getBase64();
    }

    @Override
    public void onResetPassword(ResetPasswordResult result) {

    }

    @Override
    public void onSendSmsCodeSucceed(SendSmsCodeResult result) {

    }

    /**
     * Saves the key before the image is shown. Each new captcha overwrites the stored key, so an
     * image code typed for an older picture is sent with the newer key.
     */
    @Override
    public void onGetBase64Succeed(GetBase64Result result) {
        onHideLoading();
        GetBase64Result.DataBean data = result.getData();

        String base64 = data.getBase64();


        ForgetManager.setKey(data.getKey());
        Bitmap bitmap = Base64ImgUtil.stringToBitmap(base64);
        btn_image_code.setImageBitmap(bitmap);
        Log.e("onGetBase64Succeed", base64);

    }

    /**
     * Only VERIFY_FAIL_ERROR shows a toast. VERIFY_FAIL_MSG and every other type just hide the
     * loading view.
     */
    @Override
    public void onFailed(ForgetManager.RegiestFailedType type) {
        onHideLoading();
        switch (type) {
            case VERIFY_FAIL_MSG: {
                break;
            }
            case VERIFY_FAIL_ERROR: {
                ToastUtil.showToast("系统异常");
                break;
            }
        }
    }

    /**
     * Handles all five bound ids. tv_phone_forget has no case, so tapping it does nothing.
     */
    @OnClick({R.id.btn_image_code, R.id.btn_verification_code, R.id.btn_forget, R.id.tv_phone_forget, R.id.left_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_layout: {
                onBackPressed();
                break;
            }
            case R.id.btn_forget: {//点击了重置密码按钮
                // invoke() runs every check and shows the toast itself; is() is true when a check
                // failed, so the click ends there.
                CheckRegiestParam checkRegiestParam = new CheckRegiestParam().invoke();
                if (checkRegiestParam.is()) return;

                String phone = checkRegiestParam.getMobile();
                String code = checkRegiestParam.getStrCode();
                String regPass = checkRegiestParam.getPsw();
                String regAgainPass = checkRegiestParam.getPswTwo();

                // The argument order is phone, new password, confirmation, SMS code; this differs
                // from the order the values are read in.
                mPresenter.resetPassword(this, phone, regPass, regAgainPass, code);
                break;
            }


            case R.id.btn_verification_code: {//点击了发送验证码按钮
                String mobile = etAccount.getText().toString();
                String imageCode = et_image_code.getText().toString();

                // A blank or whitespace-only phone goes to the else branch. A non-blank one must
                // pass the format check and have an image code.
                if (!StringUtils.isTrimEmpty(mobile)) {
                    if (!SystemUtil.isPhone(mobile)) {
                        AndroidUtils.showToast(this, getString(R.string.account_format_error));//输入的账号格式错误
                        return;
                    }
                    if (StringUtils.isTrimEmpty(imageCode)) {
                        AndroidUtils.showToast(this, getString(R.string.img_code_cannot_be_empty));
                        return;
                    }

                    // The countdown starts as soon as the local checks pass, before the presenter
                    // reports any result.
                    timer.start();
                    // The key the server issued with the captcha currently on screen; it pairs the
                    // typed image code with that picture.
                    String key = ForgetManager.getKey();
                    mPresenter.sendResetPwdSmsCode(mobile, key, imageCode);
                } else {
                    AndroidUtils.showToast(this, getString(R.string.account_cannot_be_empty));
                }
                break;
            }

            case R.id.btn_image_code: {//点击了图形验证码按钮
                // The loading view shown here is hidden by onGetBase64Succeed or onFailed,
                // whichever the presenter calls.
                onShowLoading();
                mPresenter.getBase64();
                break;
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from updating the button after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Reads and checks the form fields in one pass. Call invoke() before the getters; fields for
     * checks that were never reached stay null.
     */
    private class CheckRegiestParam {
        private boolean myResult;
        private String mobile;
        private String strCode;
        private String psw;
        private String pswTwo;

        /**
         * True means a check failed and a toast has already been shown; false means every field
         * passed.
         */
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
         * Checks in order: phone present, phone format, image code present, SMS code present, both
         * passwords present and equal, then password format. For example, "abc123" and "abc124"
         * stop at the equality check.
         */
        public CheckRegiestParam invoke() {
            mobile = etAccount.getText().toString();

            if (!StringUtils.isTrimEmpty(mobile)) {
                if (!SystemUtil.isPhone(mobile)) {
                    AndroidUtils.showToast(ForgetActivity.this, getString(R.string.account_format_error));//输入的账号格式错误
                    myResult = true;
                    return this;
                }
            } else {
                AndroidUtils.showToast(ForgetActivity.this, getString(R.string.account_cannot_be_empty));
                myResult = true;
                return this;
            }


            //必须要通过图形验证码
            String imgCodeStr = et_image_code.getText().toString();
            // The image code is only checked for presence here; resetPassword is not given it.
            if (StringUtils.isTrimEmpty(imgCodeStr)) {
                AndroidUtils.showToast(ForgetActivity.this, getString(R.string.img_code_cannot_be_empty));
                myResult = true;
                return this;
            }


            //必须要输入验证码
            strCode = etVerificationCode.getText().toString();
            if (StringUtils.isTrimEmpty(strCode)) {
                AndroidUtils.showToast(ForgetActivity.this, getString(R.string.code_cannot_be_empty));
                myResult = true;
                return this;
            }

            //新密码和确认密码
            psw = etPsd.getText().toString();
            pswTwo = etPsdTwo.getText().toString();
            // Blankness is tested on trimmed text, but equality compares the raw strings, so "abc1
            // " and "abc1" count as different.
            if (!StringUtils.isTrimEmpty(psw) && !StringUtils.isTrimEmpty(pswTwo)) {
                if (!psw.equals(pswTwo)) {
                    ToastUtil.showToast(getString(R.string.psw_cannot_be_different));
                    myResult = true;
                    return this;
                }
            } else {
                AndroidUtils.showToast(ForgetActivity.this, getString(R.string.psw_cannot_be_empty));
                myResult = true;
                return this;
            }

            // Both entries must match RegexUtils.isUsername. They are already known to be equal,
            // so the two results always agree.
            boolean pswValid = RegexUtils.isUsername(psw);
            boolean pswTwoValid = RegexUtils.isUsername(pswTwo);
            if (!pswValid || !pswTwoValid) {
                ToastUtil.showToast(R.string.password_format_error);
                myResult = true;
                return this;
            }
            myResult = false;
            return this;
        }
    }
}
