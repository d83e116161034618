/*
 * Drives a password-reset screen. Each public method first checks network connectivity, then sends
 * one HTTP request through HttpHelper and maps the server's result code onto a ForgetView callback
 * or a ForgetManager failure type. The constructor also registers a PTT service observer, whose
 * reject handler reports account, capacity or connection failures to the same view. On acceptance,
 * that handler starts a runnable that re-posts itself every 100 ms until the service has a current
 * user and a current channel. detachView undoes both the observer and any pending runnable, so it
 * has to run when the view goes away.
 */
package cn.com.renvara.ysdj.main.Forget;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.ResetPasswordResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.core.XApp;
import com.core.mvp.presenters.BasePresenter;
import com.core.mvp.views.BaseMvpView;
import com.core.net.callback.ApiCallback;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.utils.ServerProto;

import java.util.HashMap;
import java.util.Map;

public class ForgetPresenter extends BasePresenter<ForgetView> {

    /**
     * Fetched once in the constructor. When it is null there, no observer is registered and
     * detachView skips unregistering.
     */
    private InterpttService   mPttService   = null;
    /**
     * These three values are copied into ForgetManager on a None reject type, and only when
     * mAccount is non-null.
     */
    private String mAccount     = null;
    private String mPassword    = null;
    private String mHttpHost    = null;

    public ForgetPresenter(ForgetView baseView) {
        super(baseView);
        mPttService = PttServiceManager.getInstance().getPttService();
        if (mPttService != null)
            mPttService.registerObserver(mServiceObserver);
    }



    /**
     * Asks the server for an image, sending width 180 and height 90 in the request map. Only
     * result code 0 reaches onGetBase64Succeed; any other code produces no callback at all. A
     * transport failure reports VERIFY_CONNECT_SERVER_FAIL.
     */
    public void getBase64() {
        // When offline, the view gets LOGIN_CONNECT_SERVER_FAIL at once and no request is built or
        // sent, so no ApiCallback method fires.
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("width", "180");
        map.put("height", "90");
        HttpHelper.getBase64(map, new ApiCallback<GetBase64Result>() {
            @Override
            protected void onSuccess(GetBase64Result result) {
                // The code is turned into a string before matching, so a numeric 0 becomes "0" and
                // selects the first case.
                switch (String.valueOf(result.getCode())){
                    case "0":
                        baseView.onGetBase64Succeed(result);
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    /**
     * Sends the phone number with the captcha key and the user's captcha answer to request an SMS
     * code. Code 0 passes the result to onSendSmsCodeSucceed. Code -1 shows the server's message
     * as a toast and then reports VERIFY_FAIL_MSG. Any other code is ignored.
     */
    public void sendResetPwdSmsCode(String phone,String captcha_key,String captcha_code) {
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha_key", captcha_key);
        map.put("captcha_code", captcha_code);
        HttpHelper.sendResetPwdSmsCode(map, new ApiCallback<SendSmsCodeResult>() {
            @Override
            protected void onSuccess(SendSmsCodeResult result) {
                switch (String.valueOf(result.getCode())){
                    case "0":
                        baseView.onSendSmsCodeSucceed(result);
                        break;
                    case "-1":
                        ToastUtil.showToast(result.getMsg());
                        baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_FAIL_MSG);
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);

            }
        });
    }

    /**
     * Submits the phone, the new password, its confirmation and the SMS code. Code 0 calls
     * onResetPassword and then toasts the message; -1 toasts and reports VERIFY_FAIL_MSG; -2
     * reports VERIFY_FAIL_LOGIN; -3 reports VERIFY_FAIL_ERROR; any other code only toasts the
     * message. The Context is used only for those toasts.
     */
    public void resetPassword(Context mContext,String phone,String new_password,String new_password_confirmation,String sms_code){
        if (!NetworkUtils.isConnected()) {
            if (baseView != null) {
                baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
            }
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("new_password", new_password);
        map.put("new_password_confirmation", new_password_confirmation);
        map.put("sms_code", sms_code);
        HttpHelper.resetPassword(map, new ApiCallback<ResetPasswordResult>() {
            @Override
            protected void onSuccess(ResetPasswordResult result) {
                // The whole result is logged as JSON at error level before the code is examined.
                Log.e("onSuccess",new Gson().toJson(result));
                switch (String.valueOf(result.getCode())){
                    case "0":
                        baseView.onResetPassword(result);
                        AndroidUtils.showToast(mContext,result.getMsg());
                        break;
                    case "-1":
                        AndroidUtils.showToast(mContext,result.getMsg());
                        baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_FAIL_MSG);
                        break;
                    case "-2":
                        baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_FAIL_LOGIN);
                        break;
                    case "-3":
                        baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_FAIL_ERROR);
                        break;
                    default:
                        AndroidUtils.showToast(mContext,result.getMsg());
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // String.valueOf turns a throwable with no message into the text "null", so the
                // log call always gets a string.
                Log.e("onFailure",String.valueOf(e.getMessage()));
                baseView.onFailed(ForgetManager.RegiestFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });

    }




    /**
     * Registered in the constructor and unregistered in detachView. onRejected turns the reject
     * type into a ForgetView failure, or for None into the success path.
     */
    private BaseServiceObserver mServiceObserver = new  BaseServiceObserver() {
        @Override
        public void onRejected(ServerProto.Reject.RejectType rejectType)
                throws RemoteException {
            switch (rejectType) {
                case None:
                    if (baseView!=null) {
                        // On acceptance the polling runnable is posted first. mAccount, mPassword
                        // and mHttpHost are stored in ForgetManager only when this presenter
                        // holds them: a null host would also clear the app's server address.
                        XApp.getHandler().post(succeedRunnable);
                        if (mAccount != null) {
                            ForgetManager.setAccount(mAccount);
                            ForgetManager.setPassword(mPassword);
                            ForgetManager.setHttpHost(mHttpHost);
                        }
                    }
                    break;

                // Three credential-related reject types fall through to one failure type, so the
                // view cannot tell them apart.
                case InvalidUsername:
                case WrongUserPW:
                case AuthenticatorFail:
                    if (baseView!=null) {
                        baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_ACC_OR_PASS_ERROR);
                    }
                    break;

                case ServerFull:
                    if (baseView!=null) {
                        baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_MAXIMUM_NUMBER);
                    }
                    break;

                // Every reject type not listed above is reported as a connection failure.
                default:
                    baseView.onFailed(ForgetManager.RegiestFailedType.LOGIN_CONNECT_SERVER_FAIL);
                    break;
            }
        }
    };

    /**
     * Polls on the app handler at 100 ms intervals until the service reports both a current user
     * and a current channel, then stops re-posting. detachView removes any pending post.
     */
    private Runnable succeedRunnable  = new Runnable(){
        @Override
        public void run() {
            // The service is null-checked first so its getters are never called on null; a missing
            // user or channel keeps the polling going.
            if (mPttService!=null && mPttService.getCurrentUser()!=null && mPttService.getCurrentChannel()!=null) {
                BaseMvpView view = baseView;
            } else
                XApp.getHandler().postDelayed(this, 100);
        }
    };

    /**
     * The observer is unregistered before the callbacks are removed. A rejection that arrives
     * afterwards can then no longer post succeedRunnable again.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null)
            mPttService.unregisterObserver(mServiceObserver);
        XApp.getHandler().removeCallbacks(succeedRunnable);
    }
}
