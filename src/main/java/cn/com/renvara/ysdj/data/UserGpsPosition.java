package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of the patrol position query, read as code, msg and untyped data.
 */
public class UserGpsPosition extends BaseResult<Object> {
}
