/*
 * Drives the two stages of a login for LoginView. login checks the network and stores the account,
 * password and host that later steps reuse; loginNormal posts them over HTTP and maps the reply
 * code to onNewSucceed or onFailed. The view then calls verify, which starts the PTT service
 * login. The service answers through mServiceObserver, and on acceptance succeedRunnable polls
 * until the service is ready before calling onSucceed; detachView removes the observer and any
 * pending poll.
 */
package cn.com.renvara.ysdj.main.login;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.http.HttpHelper;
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

public class LoginPresenter extends BasePresenter<LoginView> {
    private final Context mContext;
    private InterpttService mPttService = null;
    private String mAccount = null;
    private String mPassword = null;
    private String mHttpHost = null;

    /**
     * The observer is registered only when the PTT service already exists here; detachView checks
     * the same field before unregistering.
     */
    public LoginPresenter(Context context, LoginView view) {
        super(view);
        this.mContext = context;
        mPttService = PttServiceManager.getInstance().getPttService();
        Log.e("mPttService",(mPttService==null)+"");
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    /**
     * Without a connection it reports LOGIN_CONNECT_SERVER_FAIL and returns before storing
     * anything, so fields from an earlier attempt stay. The host is read once per attempt and
     * reused by verify and the observer.
     */
    public void login(Context context, String account, String password) {
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(LoginManager.LoginFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        mAccount = account;
        mPassword = password;
        mHttpHost = LoginManager.getHttpHost();
        Log.e("mHttpHostverify",mHttpHost);
        loginNormal();
    }

    /**
     * Stores the server's account as uid, then starts the PTT login with the host read in login,
     * the value 1, that account and the typed password; the outcome arrives through
     * mServiceObserver.
     */
    public void verify(String account) {
        LoginManager.setUid(account);
        PttServiceManager.getInstance().getPttService().login(mHttpHost, 1, account, mPassword);
    }
    public void loginNormal(){
        Map<String,String> map = new HashMap<>();
        map.put("name",mAccount);
        map.put("password",mPassword);
        Log.e("LoginResult",mAccount);
        HttpHelper.loginNormal(map, new ApiCallback<LoginResult>() {
            @Override
            protected void onSuccess(LoginResult loginResult) {
                Log.e("LoginResult",new Gson().toJson(loginResult));
                // The numeric code is turned into a string to match IVerifyValue, e.g. 1 becomes
                // "1" and maps to VERIFY_ACC_EXPIRED. A code outside these seven only toasts the
                // server message and calls no view method.
                switch (String.valueOf(loginResult.getCode())){
                    case LoginManager.IVerifyValue.VERIFY_SUCCEED: //0 验证成功
                        Log.e("LoginResult",new Gson().toJson(loginResult));
                        baseView.onNewSucceed(loginResult);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_FAIL_MSG:// -1 错误返回
                        ToastUtil.showToast(loginResult.getMsg());
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_FAIL_MSG);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_FAIL_LOGIN://-2 错误返回
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_FAIL_LOGIN);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_FAIL_ERROR://-3 系统异常
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_FAIL_ERROR);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_ACC_EXPIRED://1 账号过期
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_ACC_EXPIRED);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_ACC_INVALID://2 账号无效
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_ACC_INVALID);
                        break;
                    case LoginManager.IVerifyValue.VERIFY_CONNECTION_FAILED://3 连接失败
                        baseView.onFailed(LoginManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
                        break;
                    default:
                        ToastUtil.showToast(loginResult.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Any failure reported by the HTTP callback becomes VERIFY_CONNECT_SERVER_FAIL.
                baseView.onFailed(LoginManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        // Removing the pending succeedRunnable stops its 100 ms polling loop.
        XApp.getHandler().removeCallbacks(succeedRunnable);
    }

    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onRejected(ServerProto.Reject.RejectType rejectType) throws RemoteException {
            Log.e("rejectType",new Gson().toJson(rejectType));
            switch (rejectType) {
                case None:
                    if (baseView != null) {
                        XApp.getHandler().post(succeedRunnable);
                        LoginManager.setUid(mAccount);
                        LoginManager.setPassword(mPassword);
                        LoginManager.setHttpHost(mHttpHost);
                    }
                    break;

                case ServerFull:
                    if (baseView != null) {
                        baseView.onFailed(LoginManager.LoginFailedType.LOGIN_MAXIMUM_NUMBER);
                    }
                    break;

                case InvalidUsername:
                case WrongUserPW:
                case AuthenticatorFail:
                    if (baseView != null) {
                        baseView.onFailed(LoginManager.LoginFailedType.LOGIN_ACC_OR_PASS_ERROR);
                    }
                    break;

                default:
                    baseView.onFailed(LoginManager.LoginFailedType.LOGIN_CONNECT_SERVER_FAIL);
                    break;
            }
        }
    };
    // Waits until the PTT service has a current user and channel before reporting success
    private Runnable succeedRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, if the channel appears 250 ms after acceptance, this check fails about
            // three times before onSucceed runs; retries have no limit.
            if (mPttService == null || mPttService.getCurrentUser() == null
                    || mPttService.getCurrentChannel() == null) {
                XApp.getHandler().postDelayed(this, 100);
                return;
            }
            if (baseView != null) {
                baseView.onSucceed();
            }
        }
    };
}
