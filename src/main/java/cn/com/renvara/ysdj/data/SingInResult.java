package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of the patrol sign-in (addSiginInfo): code and msg.
 */
public class SingInResult extends BaseResult<Object> {
}
