/*
 * Callbacks the presenter uses: HTTP success, final PTT success, or a typed failure.
 */
package cn.com.renvara.ysdj.main.login;

import cn.com.renvara.ysdj.data.LoginResult;

import com.core.mvp.views.BaseView;

public interface LoginView extends BaseView {
    void onSucceed();
    void onNewSucceed(LoginResult loginResult);

    void onFailed(LoginManager.LoginFailedType failedType);
}
