package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/userAccount/register: only code and msg are read.
 */
public class RegiestResult extends BaseResult<Object> {
}
