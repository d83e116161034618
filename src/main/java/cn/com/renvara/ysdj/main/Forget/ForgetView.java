/*
 * Callbacks through which the reset-password presenter reports each request's successful result,
 * or a failure type, to the screen.
 */
package cn.com.renvara.ysdj.main.Forget;

import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.ResetPasswordResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;

import com.core.mvp.views.BaseView;

public interface ForgetView extends BaseView {

    /**
     * Receives every failure: offline, transport or server-side.
     */
    void onFailed(ForgetManager.RegiestFailedType regiestFailedType);

    void onGetBase64Succeed(GetBase64Result result);

    void onSendSmsCodeSucceed(SendSmsCodeResult result);

    void onResetPassword(ResetPasswordResult result);


}
