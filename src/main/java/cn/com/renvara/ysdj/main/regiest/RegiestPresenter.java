/*
 * Drives the registration screen: it fetches a captcha image, requests an SMS code, submits the
 * registration and then logs in, reporting each outcome to the view as a success callback or a
 * RegiestFailedType. Each network entry point checks connectivity first and reports a connect
 * failure without sending anything. Login has two stages: login stores the account, password and
 * host, and loginNormal posts them over HTTP; verify then hands a uid to the PTT service, whose
 * answer arrives through the observer registered in the constructor. When the service accepts, the
 * credentials are saved and a runnable polls until a user and channel exist before telling the
 * view; detachView unregisters the observer and stops that polling.
 */
package cn.com.renvara.ysdj.main.regiest;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.data.RegiestResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.core.XApp;
import com.core.mvp.presenters.BasePresenter;
import com.core.net.callback.ApiCallback;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.utils.ServerProto;

import java.util.HashMap;
import java.util.Map;

public class RegiestPresenter extends BasePresenter<RegiestView> {

    private final Context mContext;
    //对讲服务
    private InterpttService mPttService = null;
    //账号密码
    private String mAccount = null;
    /**
     * Set by login and read later by loginNormal, verify and the observer, so it must hold the
     * value from the last login call.
     */
    private String mPassword = null;
    //网页地址
    private String mHttpHost = null;

    /**
     * The service instance is taken once here; if the manager returns null, no observer is
     * registered and no service login result reaches this presenter.
     */
    public RegiestPresenter(Context mContext, RegiestView view) {
        super(view);
        this.mContext = mContext;
        //获取单例对讲服务
        mPttService = PttServiceManager.getInstance().getPttService();
        //注册对讲服务
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    /**
     * 获取图形验证码
     */
    public void getBase64() {
        // Offline, the view gets LOGIN_CONNECT_SERVER_FAIL and no request is built or sent; the
        // same guard opens each network method.
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Log.e("getBase64", "getBase64");
        Map<String, String> options = new HashMap<>();
        options.put("width", "180");
        options.put("height", "90");
        HttpHelper.getBase64(options, new ApiCallback<GetBase64Result>() {
            @Override
            protected void onSuccess(GetBase64Result result) {
                // String.valueOf lets the switch match the code whatever its type; only "0"
                // reaches the view, and any other code ends here with no callback.
                switch (String.valueOf(result.getCode())) {
                    case "0":
                        //获取base64成功
                        Log.e("getBase64", new Gson().toJson(result));
                        baseView.onGetBase64Succeed(result);
                        break;
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                // Transport errors map to VERIFY_CONNECT_SERVER_FAIL, unlike the offline case
                // above.
                baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    /**
     * 发送注册短信验证码
     *
     * @param phone        手机号
     * @param captchaKey   图形验证码key
     * @param captchaValue 图形验证码value
     */
    public void sendRegisterSmsCode(String phone, String captchaKey, String captchaValue) {
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);
        // The typed captcha is sent under captcha_code, paired with the key from the image
        // getBase64 returned.
        options.put("captcha_key", captchaKey);
        options.put("captcha_code", captchaValue);
        HttpHelper.sendRegisterSmsCode(options, new ApiCallback<SendSmsCodeResult>() {
            @Override
            protected void onSuccess(SendSmsCodeResult result) {
                switch (String.valueOf(result.getCode())) {
                    case "0":
                        //发送成功
                        baseView.onSendRegisterSmsCodeSucceed(result);
                        break;
                    // A code of -1 shows the server message and reports VERIFY_FAIL_MSG; other
                    // non-zero codes only show the message, so the view is not told.
                    case "-1":
                        //服务器返回错误信息
                        ToastUtil.showToast(result.getMsg());
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_MSG);
                        break;
                    default:
                        ToastUtil.showToast(result.getMsg());
                        break;
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    /**
     * 注册
     */
    public void register(Context context, String phone, String password, String passwordConfirmation, String smsCode) {
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);
        options.put("password", password);
        options.put("password_confirmation", passwordConfirmation);
        options.put("sms_code", smsCode);
        HttpHelper.register(options, new ApiCallback<RegiestResult>() {
            @Override
            protected void onSuccess(RegiestResult result) {
                Log.e("onSuccess", new Gson().toJson(result));
                switch (String.valueOf(result.getCode())) {
                    case "0":
                        //注册成功
                        baseView.onRegister(result);
                        // Saved after the view callback: the phone becomes the stored account
                        // along with the registered password.
                        LoginManager.setAccount(phone);
                        LoginManager.setPassword(password);
                        ToastUtil.showToast(2, result.getMsg());
                        break;
                    case "-1":
                        //服务器返回错误信息
                        ToastUtil.showToast(result.getMsg());
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_MSG);
                        break;
                    // -2 and -3 report their types with no message shown, leaving the wording to
                    // the view.
                    case "-2":
                        //前往登录
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_LOGIN);
                        break;
                    case "-3":
                        //登录失败
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_ERROR);
                        break;
                    default:
                        ToastUtil.showToast(result.getMsg());
                        break;
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
                baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    /**
     * 登录
     */
    public void login(Context context, String account, String password) {
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        // Kept in fields because loginNormal, verify and the observer read them after this method
        // returns.
        mAccount = account;
        mPassword = password;
        // The host is read from RegiestManager here and written back there only when the service
        // accepts the login.
        mHttpHost = RegiestManager.getHttpHost();
        loginNormal();
    }

    /**
     * 调用旧接口登录
     */
    public void verify(String uid) {
        //保存uid并登录对讲服务
        LoginManager.setUid(uid);
        // Uses mHttpHost and mPassword from the last login call, so login must have run first or
        // both are null. The outcome does not come back from this call but through
        // mServiceObserver.onRejected.
        PttServiceManager.getInstance().getPttService().login(mHttpHost, 1, uid, mPassword);

    }

    /**
     * Public and parameterless, it sends whatever mAccount and mPassword hold, which are null
     * until login sets them.
     */
    public void loginNormal() {
        //使用账号和密码登录
        Map<String, String> options = new HashMap<>();
        // The account is sent under the key name.
        options.put("name", mAccount);
        options.put("password", mPassword);
        Log.e("loginResult", "name=" + mAccount);
        HttpHelper.loginNormal(options, new ApiCallback<LoginResult>() {
            @Override
            protected void onSuccess(LoginResult result) {
                Log.e("loginResult", new Gson().toJson(result));
                // Codes 1, 2 and 3 map to expired, invalid and connect-failure types; only -1 and
                // unknown codes show the server message.
                switch (String.valueOf(result.getCode())) {
                    case "0":
                        /**
                         *  接口处理成功
                         */
                        Log.e("loginResult", new Gson().toJson(result));
                        // On code 0 the view gets the full result; nothing in this class calls
                        // verify, so starting the service login is left to the view.
                        baseView.onNewSucceed(result);
                        break;
                    case "1":
                        /**
                         * 接口处理失败
                         */
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_ACC_EXPIRED);
                        break;
                    case "2":
                        /**
                         * 接口处理失败
                         */
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_ACC_INVALID);
                        break;
                    case "3":
                        /**
                         * 网络连接失败，请检查后重试
                         */
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
                        break;
                    case "-1":
                        //服务器返回错误信息
                        ToastUtil.showToast(result.getMsg());
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_MSG);
                        break;
                    case "-2":
                        //前往登录
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_LOGIN);
                        break;
                    case "-3":
                        //登录失败
                        baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_FAIL_ERROR);
                        break;
                    default:
                        ToastUtil.showToast(result.getMsg());
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                baseView.onFailed(RegiestManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);

            }
        });
    }

    /**
     * 旧接口的BaseServiceObserver
     */
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        // Every service login outcome arrives here; a None type is treated as acceptance and every
        // other type as a failure.
        @Override
        public void onRejected(ServerProto.Reject.RejectType type) throws RemoteException {

            //登录被拒绝 - 旧接口
            Log.e("loginResult", type + "");
            switch (type) {
                case None:
                    //成功
                    if (baseView != null) {
                        // The view is told later by succeedRunnable on XApp's handler, not from
                        // this callback; the credentials are saved only in this accepted branch
                        // and only while a view is attached.
                        XApp.getHandler().post(succeedRunnable);
                        RegiestManager.setAccount(mAccount);
                        RegiestManager.setPassword(mPassword);
                        RegiestManager.setHttpHost(mHttpHost);
                    }
                    break;
                // These three rejection types fall through to one account-or-password error.
                case InvalidUsername:
                    //无效的用户
                case WrongUserPW:
                    //密码错误
                case AuthenticatorFail:
                    //用户名或密码错误
                    if (baseView != null) {
                        baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_ACC_OR_PASS_ERROR);
                    }
                    break;
                case ServerFull:
                    //达到服务器上最大人数
                    if (baseView != null) {
                        baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_MAXIMUM_NUMBER);
                    }
                    break;
                // Any type not listed above becomes a connect failure.
                default:
                    //登录失败,请检查网络后重新登录
                    baseView.onFailed(RegiestManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
                    break;
            }
        }
    };


    /**
     * 登录成功操作
     * 延迟
     */
    private Runnable succeedRunnable = new Runnable() {
        @Override
        public void run() {
            // Acceptance alone is not enough: the view is told only once the service has both a
            // current user and a current channel.
            if (mPttService != null && mPttService.getCurrentUser() != null
                    && mPttService.getCurrentChannel() != null) {
                //获取到通道和用户信息，说明服务器账号己被认证，跳转到主页面
                if (baseView != null) {
                    Log.e("loginResult", "oldLoginSuccess");
                    baseView.oldLoginSuccess();
                }
            } else {
                // Re-posts itself every 100 ms with no limit until both appear or detachView
                // removes it.
                XApp.getHandler().postDelayed(this, 100);
            }

        }
    };

    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null) {
            //取消注册对讲服务
            mPttService.unregisterObserver(mServiceObserver);
        }
        // Stops the 100 ms loop so it does not keep running after the screen is gone.
        XApp.getHandler().removeCallbacks(succeedRunnable);
    }
}
