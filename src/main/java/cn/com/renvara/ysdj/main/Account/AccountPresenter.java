/*
 * Presenter for the account screen. It sends avatar, nickname and password changes over HTTP with
 * the login token, and reads or changes the nickname through the PTT service inherited from
 * PttServicePresenter. Server codes and network errors are turned into LoginFailedType values and
 * passed to the view's onFailed. An empty observer is registered with the PTT service when the
 * presenter is built and unregistered in detachView.
 */
package cn.com.renvara.ysdj.main.Account;

import android.content.Context;
import android.util.Log;

import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.service.PttServicePresenter;
import cn.com.renvara.ysdj.utils.AndroidUtils;

import com.core.net.callback.ApiCallback;
import com.core.util.log.Logger;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends PttServicePresenter<AccountView> {
    private final Context mContext;
    /**
     * Has no overrides; it exists so the presenter has an object to register and later unregister.
     */
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
    };

    public AccountPresenter(Context context, AccountView view) {
        super(view);
        mContext = context;
        // mPttService comes from the superclass constructor and is used here without a null check,
        // unlike detachView and isConnected.
        mPttService.registerObserver(mServiceObserver);
    }

    /**
     * base64 is the full data-URI string built by AccountInfoActivity.saveBitmapFile.
     */
    public void setAvatar(String base64) {
        Log.e("setAvatar", base64);
        Map params = new HashMap<>();
        params.put("token", LoginManager.getToken());
        params.put("base64", base64);
        HttpHelper.setAvatar(params, new ApiCallback<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult response) {
                Log.e("setAvatar", new Gson().toJson(response));
                // Example: data 1 becomes "1" and is reported as VERIFY_ACC_EXPIRED; "0" does
                // nothing; "-2" and "-3" map to login and error failures; any unmatched code shows
                // the server's message as a toast instead.
                switch (String.valueOf(response.getData())) {
                    case AccountManager.IVerifyValue.VERIFY_SUCCEED:
                        break;
                    case AccountManager.IVerifyValue.VERIFY_ACC_EXPIRED:
                        baseView.onFailed(AccountManager.LoginFailedType.VERIFY_ACC_EXPIRED);
                        break;
                    case AccountManager.IVerifyValue.VERIFY_ACC_INVALID:
                        baseView.onFailed(AccountManager.LoginFailedType.VERIFY_ACC_INVALID);
                        break;
                    case "-2":
                        baseView.onFailed(AccountManager.LoginFailedType.VERIFY_FAIL_LOGIN);
                        break;
                    case "-3":
                        baseView.onFailed(AccountManager.LoginFailedType.VERIFY_FAIL_ERROR);
                        break;
                    case AccountManager.IVerifyValue.VERIFY_CONNECTION_FAILED:
                        baseView.onFailed(AccountManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
                        break;
                    default:
                        AndroidUtils.showToast(mContext, response.getMsg());
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Any transport error is reported as a server connection failure.
                baseView.onFailed(AccountManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    public void setNickName(String nickname) {
        Log.e("setNickName", nickname);
        Map params = new HashMap<>();
        params.put("token", LoginManager.getToken());
        params.put("nick_name", nickname);
        HttpHelper.setNickName(params, new ApiCallback<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult response) {
                // The server's message is shown whatever the outcome, and no status code is
                // checked.
                AndroidUtils.showToast(mContext, response.getMsg());
            }

            @Override
            protected void onFailure(Throwable e) {
                baseView.onFailed(AccountManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
            }
        });
    }

    public void setPassword(Context context, String password) {
        Logger.e("setPassword  isConnected -->" + isConnected());
        // Nothing is sent while the PTT service is disconnected, and the caller gets no signal
        // that the request was skipped.
        if (isConnected()) {
            String account = LoginManager.getAccount();
            final String token = LoginManager.getToken();
            Map params = new HashMap<>();
            params.put("password", password);
            params.put("token", token);
            HttpHelper.setPassword(params, new ApiCallback<BaseResult>() {
                @Override
                protected void onSuccess(BaseResult response) {
                    AndroidUtils.showToast(context, response.getMsg());
                    Logger.e("send password result -->" + response);
                }

                @Override
                protected void onFailure(Throwable e) {
                    Logger.e("send password e -->" + e);
                    baseView.onFailed(AccountManager.LoginFailedType.VERIFY_CONNECT_SERVER_FAIL);
                }
            });
        }
    }

    public void setNick(String nick) {
        if (isConnected()) {
            // Applies the name only on a live connection; AccountInfoActivity calls this alongside
            // setNickName.
            mPttService.changeNick(nick);
        }
    }

    public String getUserNick() {
        if (isConnected()) {
            // Returns "" rather than null when disconnected, which AccountInfoActivity relies on
            // when it prefills and compares the nickname.
            return mPttService.getCurrentUser().nick;
        }
        return "";
    }

    @Override
    public boolean isConnected() {
        // Connected means the service exists and its state equals CONNECTION_STATE_CONNECTED;
        // every other state counts as disconnected.
        return (mPttService != null && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED));
    }

    @Override
    public void detachView() {
        // Unregisters before the superclass detaches, while mPttService is still reachable.
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        super.detachView();
    }
}
