/*
 * Callbacks AccountPresenter uses to report account failures and successes to the screen.
 */
package cn.com.renvara.ysdj.main.Account;

import cn.com.renvara.ysdj.service.PttServiceView;

import com.core.mvp.views.BaseView;

public interface AccountView extends BaseView, PttServiceView {
    void onFailed(AccountManager.LoginFailedType failedType);

    void onSucceed();
}
