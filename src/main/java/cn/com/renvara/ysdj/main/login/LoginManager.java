/*
 * Keeps saved login settings in the default SPUtils preferences, with one static getter and setter
 * per value, each keyed by a LoginParam constant's name, so the account is stored under "ACCOUNT".
 * It also holds the failure types the login view reacts to and the string result codes the
 * presenter compares server replies against.
 */
package cn.com.renvara.ysdj.main.login;

import com.blankj.utilcode.util.SPUtils;
import com.core.XApp;
import com.core.config.ConfigKeys;

/**
 * 登录参数管理
 */

public class LoginManager {

    /**
     * Returns an empty string, not null, when nothing is saved; the uid, password and token
     * getters do the same.
     */
    public static String getAccount() {
        return SPUtils.getInstance().getString(LoginParam.ACCOUNT.name(), "");
    }

    public static void setAccount(String account) {
        SPUtils.getInstance().put(LoginParam.ACCOUNT.name(), account);
    }

    public static String getUid() {
        return SPUtils.getInstance().getString(LoginParam.UID.name(), "");
    }

    public static void setUid(String uid) {
        SPUtils.getInstance().put(LoginParam.UID.name(), uid);
    }

    public static String getPassword() {
        return SPUtils.getInstance().getString(LoginParam.PASSWORD.name(), "");
    }

    public static void setPassword(String password) {
        SPUtils.getInstance().put(LoginParam.PASSWORD.name(), password);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(LoginParam.TOKEN.name(), "");
    }

    public static void setToken(String token) {
        SPUtils.getInstance().put(LoginParam.TOKEN.name(), token);
    }

    /**
     * With no saved host, falls back to the APP_IP entry of the XApp configurators.
     */
    public static String getHttpHost() {
        return SPUtils.getInstance().getString(LoginParam.HTTP_HOST.name(),
                (String) XApp.getConfigurators().get(ConfigKeys.APP_IP));
    }

    /**
     * Writes the runtime configurator and the preference together so both agree and a later
     * getHttpHost returns this host.
     */
    public static void setHttpHost(String httpHost) {
        XApp.getConfigurators().put(ConfigKeys.APP_IP, httpHost);
        SPUtils.getInstance().put(LoginParam.HTTP_HOST.name(), httpHost);
    }

    public static boolean getAutoLogin() {
        return SPUtils.getInstance().getBoolean(LoginParam.AUTO_LOGIN.name(), false);
    }

    public static void setAutoLogin(boolean autoLogin) {
        SPUtils.getInstance().put(LoginParam.AUTO_LOGIN.name(), autoLogin);
    }

    public enum LoginParam {
        ACCOUNT, UID, PASSWORD, HTTP_HOST, AUTO_LOGIN,TOKEN
    }

    public enum LoginFailedType {
        VERIFY_ACC_EXPIRED, //验证时：账号过期
        VERIFY_ACC_INVALID, //验证时：账号无效
        VERIFY_CONNECT_SERVER_FAIL, //验证时：连接服务器失败
        VERIFY_NO_SUCH_ACCOUNT, //验证时：账号信息不存在
        VERIFY_FAIL_MSG, //验证时：错误返回
        VERIFY_FAIL_LOGIN, //验证时：错误返回
        VERIFY_FAIL_ERROR, //验证时：系统异常
        LOGIN_ACC_OR_PASS_ERROR, //登录时：账号或密码错误
        LOGIN_CONNECT_SERVER_FAIL, //登录时：连接服务器失败
        LOGIN_MAXIMUM_NUMBER, //达到最大登录数
    }

    /**
     * Codes are strings because the presenter converts the numeric reply code with String.valueOf
     * before its switch, so a code of -2 matches VERIFY_FAIL_LOGIN.
     */
    public interface IVerifyValue {
        String VERIFY_SUCCEED = "0"; //验证成功
        String VERIFY_ACC_EXPIRED = "1"; //账号过期
        String VERIFY_ACC_INVALID = "2"; //账号无效
        String VERIFY_CONNECTION_FAILED = "3"; //连接失败
        String VERIFY_FAIL_MSG = "-1"; //错误返回
        String VERIFY_FAIL_LOGIN = "-2"; //错误返回
        String VERIFY_FAIL_ERROR = "-3"; //系统异常

    }
}
