/*
 * Builds the request addresses for the app's HTTP calls. The host comes from the "ysdj.host"
 * system property, with a fixed default when it is unset. The patrol endpoints return bare paths
 * with no scheme or host. The account, user, friend, version, feedback and code endpoints return
 * full URLs on port 81. Each getter builds a new string on every call, so only the host itself is
 * fixed.
 */
package cn.com.renvara.ysdj.http;

public class HttpConfig {

    /**
     * Read once when the class initializes, so setting ysdj.host after HttpConfig is first used
     * does not change any URL.
     */
    public static final String HTTP_IP = System.getProperty("ysdj.host", "203.0.113.10");
    public static final String IP_HEAD = "http://";
    

    /**
     * Returns only a relative path, so whoever sends the request must supply the host.
     */
    public static String getUsersPositionUrl() {
        return "/mintech/public/index.php/api/patrol/getUsersLocationInfo";
    }

    public static String getAddBtSignUrl() {
        return "/mintech/public/index.php/api/patrol/addSiginInfo";
    }

    public static String getBaseInfoUrl() {
        return "/mintech/public/index.php/api/patrol/getBaseInfo";
    }

    public static String getGetSignMessageUrl() {
        return "/mintech/public/index.php/api/patrol/getSiginOnTime";
    }

    public static String getSendPasswordToServer() {
        return "/mintech/public/index.php/api/patrol/upasswd";
    }

    public static String getVerifyAccUrl() {
        return "/mintech/public/index.php/api/patrol/uservalid";
    }

    public static String getBase64() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/captchaCode/getBase64";
    }

    public static String sendRegisterSmsCode() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/smsCode/sendRegisterSmsCode";
    }

    public static String sendResetPwdSmsCode() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/smsCode/sendResetPwdSmsCode";
    }

    public static String register() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/userAccount/register";
    }

    public static String loginNormal() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/userAccount/login";
    }

    public static String setPassword() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/userAccount/setPassword";
    }

    public static String loginBySmsCode() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/userAccount/loginBySmsCode";
    }

    public static String getLatestVersion() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/version/getLatestVersion";
    }

    public static String getUserInfo() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/user/getUserInfo";
    }

    public static String getFriendInfoList() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/friend/getFriendInfoList";
    }

    public static String setAvatar() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/user/setAvatar";
    }

    public static String setNickName() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/user/setNickName";
    }

    public static String add() {
        return IP_HEAD + HTTP_IP + ":81/" + "/api/feedback/add";
    }

    public static String resetPassword() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/userAccount/resetPassword";
    }

    public static String getUsersInfo() {
        return IP_HEAD + HTTP_IP + ":81/" + "api/user/getUsersInfo";
    }

}
