/*
 * Shows a splash screen that first asks the user to accept the user agreement and privacy policy
 * through the Policy dialog. On acceptance it polls every 200 ms until the PTT service exists,
 * starting AppService if it is not running. It then opens the main screen if a login has already
 * succeeded, tries an automatic login with the stored account and password, or opens the login
 * screen. The LoginView callbacks finish the flow: a new login is verified, a final success opens
 * the main screen, and each failure opens the login screen with a message. Each exit path finishes
 * this activity, and onDestroy drops any pending poll.
 */
package cn.com.renvara.ysdj.main.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.event.LoginSucceedEvent;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.login.LoginPresenter;
import cn.com.renvara.ysdj.main.login.LoginView;
import cn.com.renvara.ysdj.service.AppService;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.core.XActivity;
import com.core.XApp;
import com.core.XRxBus;
import com.db.policylib.Policy;
import com.kylindev.pttlib.service.InterpttService;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

public class SplashActivity extends XActivity<LoginPresenter> implements LoginView, Policy.RuleListener {

    @BindView(R.id.splash_ac_connect_status)
    AppCompatTextView splashAcConnectStatus;

    /**
     * Opens the main screen, then posts LoginSucceedEvent on XRxBus for any subscribers, and
     * finishes so the splash screen is not left in the back stack.
     */
    @Override
    public void onSucceed() {
        ActivityUtils.startActivity(this, MCMainActivity.class);
        XRxBus.post(new LoginSucceedEvent());
        finish();
    }

    /**
     * Logging in is followed by verifying the account. Without an account the login screen opens,
     * as on a failure.
     */
    @Override
    public void onNewSucceed(LoginResult result) {
        // Only getData() is checked for null; result itself must be non-null here.
        String account = result.getData() == null ? null : result.getData().getAccount();
        if (account != null) {
            mPresenter.verify(account);
        } else {
            onFailed(LoginManager.LoginFailedType.VERIFY_FAIL_ERROR);
        }
    }

    @Override
    public void onFailed(LoginManager.LoginFailedType type) {
        // message stays null for any type not listed, such as the VERIFY_FAIL_ERROR sent from
        // onNewSucceed, so the login screen then receives a null errorMessage.
        String message = null;
        switch (type) {
            case VERIFY_NO_SUCH_ACCOUNT:
                message = getString(R.string.no_such_account);
                break;
            case VERIFY_ACC_INVALID:
                message = getString(R.string.invalid_account);
                break;
            case VERIFY_ACC_EXPIRED:
                message = getString(R.string.account_has_expired);
                break;
            case VERIFY_CONNECT_SERVER_FAIL:
                message = getString(R.string.verify_request_failed);
                break;
            case LOGIN_CONNECT_SERVER_FAIL:
                message = getString(R.string.server_connection_failed);
                break;
            case LOGIN_ACC_OR_PASS_ERROR:
                message = getString(R.string.incorrect_username_or_password);
                break;
            case LOGIN_MAXIMUM_NUMBER:
                message = getString(R.string.maximum_number_of_login);
                break;
        }
        // The text travels under the key "errorMessage", which LoginActivity must read with the
        // same key.
        Bundle bundle = new Bundle();
        bundle.putString("errorMessage", message);
        ActivityUtils.startActivity(bundle, this, LoginActivity.class);
        finish();
    }


    @Override
    protected Object setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {

        QMUIStatusBarHelper.translucent(this, Color.BLACK);

        // This status is shown while the policy dialog is up; the service check itself starts only
        // from rule().
        setConnectStatus(getString(R.string.initializing_service));
        initRule();
    }

    /**
     * Body text of the policy dialog; initRule passes it with a title and the link colour
     * R.color.link.
     */
    private String text = "欢迎使用示例对讲应用！我们将通过示例科技《用户协议及隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。如您同意，请点击“同意”开始接受我们的服务。";

    private void initRule() {
        Policy.getInstance().showRuleDialog(this, "用户协议及隐私政策", text, R.color.link, this);
    }

    /**
     * true runs the service check at once on this thread, and later polls come from XApp's
     * handler; false finishes the activity without checking the service.
     */
    @Override
    public void rule(boolean show) {
        if (show) {
            mCheckServiceRunnable.run();
        }else {
            finish();
        }
    }

    /**
     * Opens PrivacyActivity on top, leaving this activity and its dialog underneath.
     */
    @Override
    public void oneClick() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @Override
    public void twoClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes any poll still queued by postDelayed so it cannot start screens or log in after this
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        XApp.getHandler().removeCallbacks(mCheckServiceRunnable);
        super.onDestroy();
    }

    private File filesDir;


    /**
     * Posts to the UI thread so callers on any thread can use it; the null check skips the update
     * once the view binding has been cleared.
     */
    void setConnectStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashAcConnectStatus != null) {
                    splashAcConnectStatus.setText(status);
                }
            }
        });
    }

    // Waits for the PTT service to be available, then goes to the main screen, logs in automatically or opens the login screen.
    private Runnable mCheckServiceRunnable = new Runnable() {
        @Override
        public void run() {
            InterpttService service = PttServiceManager.getInstance().getPttService();
            // No service yet: start AppService only if it is not already running, then retry in
            // 200 ms, with no limit on the number of retries.
            if (service == null) {
                if (!ServiceUtils.isServiceRunning(AppService.class.getName())) {
                    ServiceUtils.startService(AppService.class);
                }
                XApp.getHandler().postDelayed(this, 200);
            } else {
                // A login already succeeded in the service, so the main screen opens without
                // logging in again.
                if (service.isLoginOnceOK()) {
                    ActivityUtils.startActivity(SplashActivity.this, MCMainActivity.class);
                    SplashActivity.this.finish();
                } else {
                    if (LoginManager.getAutoLogin()) {
                        String username = LoginManager.getAccount();
                        String password = LoginManager.getPassword();
                        // Auto-login needs both values non-empty; with an empty password, for
                        // example, it falls through to the login screen.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            setConnectStatus(getString(R.string.signing_in_automatically));
                            // The presenter is created here if none exists, with this activity
                            // passed in for both arguments, so login results can come back through
                            // the LoginView callbacks above.
                            if (mPresenter == null) {
                                mPresenter = new LoginPresenter(SplashActivity.this, SplashActivity.this);
                            }
                            mPresenter.login(SplashActivity.this, username, password);
                        } else {
                            ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                            SplashActivity.this.finish();
                        }
                    } else {
                        ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                        SplashActivity.this.finish();
                    }
                }

            }
        }
    };
}
