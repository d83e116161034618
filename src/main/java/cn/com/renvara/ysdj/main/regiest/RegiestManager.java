/*
 * Holds registration result codes and failure types, plus static accessors that keep registration
 * values in the default SPUtils preferences store, keyed by RegiestParam constant names. The
 * activity uses setKey and getKey to carry the captcha key from the image request to the SMS
 * request.
 */
package cn.com.renvara.ysdj.main.regiest;

import com.blankj.utilcode.util.SPUtils;
import com.core.XApp;
import com.core.config.ConfigKeys;

public class RegiestManager {

    /**
     * 登陆标识符
     */
    public interface IVerifyValue {


        String VERIFY_SUCCEED = "0";//验证成功

        String VERIFY_ACC_EXPIRED = "1";//账户到期

        String VERIFY_ACC_INVALID = "2";//账户无效

        String VERIFY_CONNECTION_FAILED = "3";


        String VERIFY_FAIL_MSG = "-1";

        String VERIFY_FAIL_LOGIN = "-2";

        String VERIFY_FAIL_ERROR = "-3";

    }

    /**
     * Failure kinds passed to RegiestActivity.onFailed, which picks a message or action for each
     * constant.
     */
    public enum RegiestFailedType {
        VERIFY_ACC_EXPIRED,
        VERIFY_ACC_INVALID,
        VERIFY_CONNECT_SERVER_FAIL,
        VERIFY_NO_SUCH_ACCOUNT,
        VERIFY_FAIL_MSG,
        VERIFY_FAIL_LOGIN,
        VERIFY_FAIL_ERROR,
        LOGIN_ACC_OR_PASS_ERROR,
        LOGIN_CONNECT_SERVER_FAIL,
        LOGIN_MAXIMUM_NUMBER
    }


    public static String getAccount() {
        String defaultDomain = "";
        // A missing value comes back as the empty string rather than null; getPassword and getKey
        // behave the same way.
        return SPUtils.getInstance().getString(RegiestParam.REGIESTACCOUNT.name(), defaultDomain);
    }

    public static void setAccount(String account) {
        SPUtils.getInstance().put(RegiestParam.REGIESTACCOUNT.name(), account);
    }

    public static String getPassword() {
        String defaultDomain = "";
        return SPUtils.getInstance().getString(RegiestParam.REGIESTPASSWORD.name(), defaultDomain);
    }

    public static void setKey(String key) {
        SPUtils.getInstance().put(RegiestParam.REGIESTKEY.name(), key);
    }

    public static String getKey() {
        String defaultDomain = "";
        return SPUtils.getInstance().getString(RegiestParam.REGIESTKEY.name(), defaultDomain);
    }

    public static void setPassword(String password) {
        SPUtils.getInstance().put(RegiestParam.REGIESTPASSWORD.name(), password);
    }

    public static String getHttpHost() {
        // Falls back to the configured APP_IP when no host has been stored.
        String defaultDomain = (String) XApp.getConfigurators().get(ConfigKeys.APP_IP);
        return SPUtils.getInstance().getString(RegiestParam.REGIESTHTTP_HOST.name(), defaultDomain);
    }

    public static void setHttpHost(String HTTP_HOST) {

        //设置 api host
        XApp.getConfigurators().put(ConfigKeys.APP_IP, HTTP_HOST);
        // Writing to both the live configuration and the preferences keeps the current session and
        // later getHttpHost calls in step.
        SPUtils.getInstance().put(RegiestParam.REGIESTHTTP_HOST.name(), HTTP_HOST);
    }


    /**
     * The constant names are the preference keys, so renaming one loses access to values already
     * stored under the old name.
     */
    public enum RegiestParam {
        REGIESTACCOUNT, REGIESTPASSWORD, REGIESTHTTP_HOST, REGIESTKEY, AUTO_LOGIN
    }


}
