/*
 * Static helpers that store account, password, captcha key and host in the default SPUtils
 * preferences, keyed by ForgetParam names. Also holds the status codes and failure types used with
 * the forgot-password screen. Getters return an empty string when nothing is stored. The host
 * falls back to the APP_IP value from XApp's configurators.
 */
package cn.com.renvara.ysdj.main.Forget;

import com.blankj.utilcode.util.SPUtils;
import com.core.XApp;
import com.core.config.ConfigKeys;

public class ForgetManager {


    /**
     * Status codes are strings, so they must be compared as text, e.g. "-3" rather than -3.
     */
    public interface IVerifyValue {
        String VERIFY_SUCCEED = "0";//成功
        String VERIFY_ACC_EXPIRED = "1";//账号到期
        String VERIFY_ACC_INVALID = "2";//账号无效
        String VERIFY_CONNECTION_FAILED = "3";//连接失败
        String VERIFY_FAIL_MSG = "-1";
        String VERIFY_FAIL_LOGIN = "-2";
        String VERIFY_FAIL_ERROR = "-3";
    }


    public enum ForgetParam {
        FORGETACCOUNT,
        FORGETPASSWORD,
        FORGETKEY,
        FORGETHTTP_HOST;
    }

    /**
     * ForgetActivity.onFailed reacts to only VERIFY_FAIL_MSG and VERIFY_FAIL_ERROR among these
     * values.
     */
    public enum RegiestFailedType {
        VERIFY_ACC_EXPIRED, //账户到期
        VERIFY_ACC_INVALID, //账户无效
        VERIFY_CONNECT_SERVER_FAIL, //连接到服务器失败
        VERIFY_NO_SUCH_ACCOUNT, //没有该账户
        VERIFY_FAIL_MSG, //验证失败
        VERIFY_FAIL_LOGIN, //验证失败,登录
        VERIFY_FAIL_ERROR, //验证失败,系统异常


        /**
         * 用户名或密码错误
         */
        LOGIN_ACC_OR_PASS_ERROR,

        /**
         * 连接到服务器失败
         */
        LOGIN_CONNECT_SERVER_FAIL,

        /**
         * 最大用户数
         */
        LOGIN_MAXIMUM_NUMBER

    }




    public static String getAccount() {
        // The preference key is the enum constant's name, "FORGETACCOUNT"; renaming a ForgetParam
        // constant loses values already stored under the old name.
        return SPUtils.getInstance().getString(ForgetParam.FORGETACCOUNT.name(), "");
    }
    public static void setAccount(String account){
        SPUtils.getInstance().put(ForgetParam.FORGETACCOUNT.name(), account);
    }



    public static String getPassword() {
        return SPUtils.getInstance().getString(ForgetParam.FORGETPASSWORD.name(), "");
    }
    public static void setPassword(String password){
        SPUtils.getInstance().put(ForgetParam.FORGETPASSWORD.name(), password);
    }



    public static String getHttpHost() {
        // Once a host has been saved with setHttpHost, the stored value wins over the configured
        // APP_IP.
        return SPUtils.getInstance().getString(ForgetParam.FORGETHTTP_HOST.name(), (String) XApp.getConfigurators().get(ConfigKeys.APP_IP));
    }

    /**
     * Called on every captcha reply, so it holds only the most recent key; getKey returns that key
     * for the SMS request.
     */
    public static void setKey(String key){
        SPUtils.getInstance().put(ForgetParam.FORGETKEY.name(), key);
    }
    public static String getKey() {
        return SPUtils.getInstance().getString(ForgetParam.FORGETKEY.name(), "");
    }


    /**
     * Writes both the in-memory config and the preferences, so the new host applies now and still
     * applies after the app restarts.
     */
    public static void setHttpHost(String host) {
        XApp.getConfigurators().put(ConfigKeys.APP_IP, host);
        SPUtils.getInstance().put(ForgetParam.FORGETHTTP_HOST.name(), host);
    }
}
