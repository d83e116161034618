/*
 * Gives each server endpoint a typed entry point that pairs a URL from HttpConfig with the
 * caller's parameter map and callback. Every public method funnels into one of two private
 * helpers: request sends a POST and getRequest sends a GET, both through the XNetwork instance.
 * Only getLatestVersion, getUserInfo and getFriendInfoList use GET. The callback's type argument
 * names the result class the caller expects, but the helpers take a raw ApiCallback, so that type
 * is not checked here. No method returns a value; results reach the caller only through the
 * callback.
 */
package cn.com.renvara.ysdj.http;

import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.GetFriendInfoListResult;
import cn.com.renvara.ysdj.data.GetUserInfoResult;
import cn.com.renvara.ysdj.data.LatestVersionResult;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.data.RegiestResult;
import cn.com.renvara.ysdj.data.ResetPasswordResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;
import cn.com.renvara.ysdj.database.FeedbackResult;
import cn.com.renvara.ysdj.http.bean.BaseMessage;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.http.bean.PositionMsg;

import com.core.XNetwork;
import com.core.net.callback.ApiCallback;

import java.util.Map;

public class HttpHelper {

    /**
     * Like the other patrol methods, this posts to a path with no host, unlike the port-81 methods
     * further down.
     */
    public static void verifyAccount(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.getVerifyAccUrl(), params, callback);
    }

    /**
     * The response is expected to fit PositionMsg, whose data is a list of member location
     * records.
     */
    public static void getUserPositions(Map params, ApiCallback<PositionMsg> callback) {
        request(HttpConfig.getUsersPositionUrl(), params, callback);
    }

    /**
     * Uses the addSiginInfo path, so an uploaded position is sent as a sign-in entry.
     */
    public static void uploadPosition(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.getAddBtSignUrl(), params, callback);
    }


    /**
     * The response shape is BaseMessage: dispatch names, device list and a version record under
     * data.
     */
    public static void getBaseMessage(Map params, ApiCallback<BaseMessage> callback) {
        request(HttpConfig.getBaseInfoUrl(), params, callback);
    }

    /**
     * Posts to the relative upasswd path, whereas setPassword below goes to the port-81 account
     * service.
     */
    public static void sendPasswordToServer(Map map, ApiCallback<BaseResult> callback) {
        request(HttpConfig.getSendPasswordToServer(), map, callback);
    }

    public static void setPassword(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.setPassword(), params, callback);
    }

    /**
     * Typed as plain BaseResult, so the callback sees data with no declared element type.
     */
    public static void getUserSignMessage(Map map, ApiCallback<BaseResult> callback) {
        request(HttpConfig.getGetSignMessageUrl(), map, callback);
    }

    //注册
    public static void register(Map params, ApiCallback<RegiestResult> callback) {
        request(HttpConfig.register(), params, callback);
    }

    //获得验证码
    public static void getBase64(Map params, ApiCallback<GetBase64Result> callback) {
        request(HttpConfig.getBase64(), params, callback);
    }

    //发送注册短信
    public static void sendRegisterSmsCode(Map params, ApiCallback<SendSmsCodeResult> callback) {
        request(HttpConfig.sendRegisterSmsCode(), params, callback);
    }

    //登录：账号、密码
    public static void loginNormal(Map params, ApiCallback<LoginResult> callback) {
        request(HttpConfig.loginNormal(), params, callback);
    }

    //获取最新版本
    public static void getLatestVersion(Map params, ApiCallback<LatestVersionResult> callback) {
        // One of the three GET calls; every other method here uses POST.
        getRequest(HttpConfig.getLatestVersion(), params, callback);
    }

    //登录：MSISDN、验证码
    public static void loginBySmsCode(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.loginBySmsCode(), params, callback);
    }

    //获取用户信息
    public static void getUserInfo(Map params, ApiCallback<GetUserInfoResult> callback) {
        // Uses GET, through the same params-then-request chain as the POST helper.
        getRequest(HttpConfig.getUserInfo(), params, callback);
    }

    //获取好友信息列表
    public static void getFriendInfoList(Map params, ApiCallback<GetFriendInfoListResult> callback) {
        getRequest(HttpConfig.getFriendInfoList(), params, callback);
    }
    
    
    //设置用户头像
    public static void setAvatar(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.setAvatar(), params, callback);
    }


    //新增反馈信息
    public static void add(Map params, ApiCallback<FeedbackResult> callback) {
        request(HttpConfig.add(), params, callback);
    }


    //设置用户昵称
    public static void setNickName(Map params, ApiCallback<BaseResult> callback) {
        request(HttpConfig.setNickName(), params, callback);
    }

    //重设密码
    public static void resetPassword(Map params, ApiCallback<ResetPasswordResult> callback) {
        request(HttpConfig.resetPassword(), params, callback);
    }


    //发送重设密码短信
    public static void sendResetPwdSmsCode(Map params, ApiCallback<SendSmsCodeResult> callback) {
        request(HttpConfig.sendResetPwdSmsCode(), params, callback);
    }

    //获取多个用户信息
    public static void getUsersInfo(Map params, ApiCallback<BaseResult> callback) {
        // The callback is typed as plain BaseResult, so the data it receives carries no declared
        // type.
        request(HttpConfig.getUsersInfo(), params, callback);
    }
    
    /**
     * The parameter named flag holds the full URL or relative path. The params are attached to the
     * XNetwork instance before postRequest is issued, in one chain.
     */
    private static void request(String flag, Map params, ApiCallback callback) {
        XNetwork.getInstance()
                .params(params)
                .postRequest(flag, callback);
    }

    /**
     * Mirrors request but ends in getRequest; keep the two chains in step if either changes.
     */
    private static void getRequest(String flag, Map params, ApiCallback callback) {
        XNetwork.getInstance()
                .params(params)
                .getRequest(flag, callback);
    }

}
