/*
 * Callbacks the registration presenter drives: one for each successful step of captcha, SMS code,
 * registration, HTTP login and service login, and onFailed carrying a failure type for every error
 * path.
 */
package cn.com.renvara.ysdj.main.regiest;

import cn.com.renvara.ysdj.data.GetBase64Result;
import cn.com.renvara.ysdj.data.LoginResult;
import cn.com.renvara.ysdj.data.RegiestResult;
import cn.com.renvara.ysdj.data.SendSmsCodeResult;

import com.core.mvp.views.BaseView;

public interface RegiestView extends BaseView {
    /**
     * 获取图形验证码成功
     *
     * @param result 图形验证码
     */
    void onGetBase64Succeed(GetBase64Result result);

    /**
     * 发送注册短信吗成功
     *
     * @param result 短信实体类
     */
    void onSendRegisterSmsCodeSucceed(SendSmsCodeResult result);

    /**
     * 注册成功
     *
     * @param result 注册成功实体类
     */
    void onRegister(RegiestResult result);

    /**
     * 登录新接口登录成功
     */
    void onNewSucceed(LoginResult result);

    /**
     * 旧接口登录成功
     */
    void oldLoginSuccess();

    /**
     * 一些提示或错误
     */
    void onFailed(RegiestManager.RegiestFailedType failedType);
}
