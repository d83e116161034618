package cn.com.renvara.ysdj.utils;

import android.content.Intent;

/**
 * 第三方登录
 * Holds the single-sign-on handler of a third-party login in progress, so the activity that
 * started it can pass its result on (MCMainActivity.onActivityResult). No login in progress: null.
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private SsoHandler mSsoHandler;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    /**
     * Set when a third-party login starts, null when it ends.
     */
    public void setSsoHandler(SsoHandler ssoHandler) {
        mSsoHandler = ssoHandler;
    }

    /**
     * Receives the result of the authorising activity.
     */
    public interface SsoHandler {
        void authorizeCallBack(int requestCode, int resultCode, Intent data);
    }
}
