package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/userAccount/resetPassword: only code and msg are read.
 */
public class ResetPasswordResult extends BaseResult<Object> {
}
