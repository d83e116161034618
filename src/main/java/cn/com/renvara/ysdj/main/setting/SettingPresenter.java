/*
 * Carries the settings screen's reads and writes to the push-to-talk service and the account
 * server. Each method except detachView() first checks isConnected(); when that is false, getters
 * return a fallback (false, empty nick, -1, null) and setters do nothing. Nickname and password
 * changes go to the server over HTTP with the login token and report the reply in a toast, while
 * setNick, the float window and the PTT key code are set directly on the service. An empty
 * observer is registered on construction and removed in detachView().
 */
package cn.com.renvara.ysdj.main.setting;

import android.content.Context;
import android.util.Log;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.service.PttServicePresenter;
import cn.com.renvara.ysdj.utils.AndroidUtils;

import com.core.net.callback.ApiCallback;
import com.core.util.log.Logger;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.User;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends PttServicePresenter<SettingView> {
    /**
     * Overrides nothing; it only gives the service an observer to hold between construction and
     * detachView().
     */
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver(){};
    /**
     * Context for setNickName's toasts; only the two-argument constructor assigns it.
     */
    private Context mContext;
    public SettingPresenter(SettingView view) {
        super(view);

        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    public SettingPresenter(Context context, SettingView view) {
        super(view); 
        this.mContext = context;
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        } 
    }


    public boolean isFloatWindow() {
        return isConnected() && mPttService.getFloatWindow();
    }

    public String getUserNick(){
        String nick = "";
        if (isConnected()) {
            nick = mPttService.getCurrentUser().nick;
        }
        return nick;
    }
    public void setNickName(String nickName){
        if (isConnected()) { 
            Log.e("setNickName",nickName); 
            // The request carries the login token with the new nick; success toasts the server's
            // message, failure a fixed connection-failed string.
            Map params =new HashMap <>();
            params.put("token", LoginManager.getToken());
            params.put("nick_name", nickName); 
            HttpHelper.setNickName(params, new ApiCallback<BaseResult>() {
                @Override
                protected void onSuccess(BaseResult o) {
                    AndroidUtils.showToast(mContext, o.getMsg());
                }

                @Override
                protected void onFailure(Throwable e) {
                    Logger.e("send nick e -->"+e);
                    AndroidUtils.showIdToast(mContext, R.string.server_connection_failed);
                }
            });

        }
    }

    /**
     * Unlike setNickName, this takes the toast context as an argument instead of using mContext.
     */
    public void setPassword(Context context,String password){
        Logger.e("setPassword -->  isConnected -->" + isConnected());
        if (isConnected()) {

            Map params =new HashMap <>();
            params.put("password", password); 
            
            params.put("token", LoginManager.getToken());
            HttpHelper.setPassword(params, new ApiCallback<BaseResult>() {
                @Override
                protected void onSuccess(BaseResult result) {
                    AndroidUtils.showToast(context, result.getMsg());
                    Logger.e("send password result -->"+result);
                }

                @Override
                protected void onFailure(Throwable e) {
                    Logger.e("send password e -->"+e);
                    AndroidUtils.showIdToast(context, R.string.server_connection_failed);
                }
            });  
        }
    }

    /**
     * Changes the nick through the service itself rather than through the HTTP request that
     * setNickName sends.
     */
    public void setNick(String nick) {
        if (isConnected()) { 
            mPttService.changeNick(nick); 
        }
    }

    public void setFloatWindow(boolean enable) {
        if (isConnected() && mPttService != null) {
            mPttService.setFloatWindow(enable);
        }
    }

    /**
     * Returns -1 when not connected, so callers cannot tell that case from a stored -1.
     */
    public int getPttCode() {
        if (isConnected()) {
            return mPttService.getPttKeycode();
        } else {
            return -1;
        }
    }

    public void setPttCode(int keyCode) {
        if (isConnected() && mPttService != null) {
            mPttService.setPttKeycode(keyCode);
        } 
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }

    /**
     * Null when disconnected; getUserNick reads this same user's nick but falls back to an empty
     * string.
     */
    public User getCurrentUser() {
        if (isConnected()) {
            return mPttService.getCurrentUser();
        }
        return null;
    }
}
