package cn.com.renvara.ysdj.utils;

/**
 * 喜马拉雅刷新 token 应答
 * Reply of the OAuth2 refresh_token call: the new access token, its lifetime in seconds and the
 * refresh token for next time.
 */
public class XmTokenDTO {

    private String access_token;
    private long expires_in;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
