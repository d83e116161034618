package cn.com.renvara.ysdj.database;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/feedback/add: only code and msg are read.
 */
public class FeedbackResult extends BaseResult<Object> {
}
