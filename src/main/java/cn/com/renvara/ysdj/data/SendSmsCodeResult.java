package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/smsCode/sendRegisterSmsCode and sendResetPwdSmsCode: only code and msg are read.
 */
public class SendSmsCodeResult extends BaseResult<Object> {
}
