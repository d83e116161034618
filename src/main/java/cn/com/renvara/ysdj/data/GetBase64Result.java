package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/captchaCode/getBase64: the captcha key to send back with the typed code, and the
 * captcha picture as a "data:image/png;base64," string.
 */
public class GetBase64Result extends BaseResult<GetBase64Result.DataBean> {

    public static class DataBean {
        private String key;
        private String base64;

        public String getKey() {
            return key;
        }

        public String getBase64() {
            return base64;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "key='" + key + '\'' +
                    ", base64='" + base64 + '\'' +
                    '}';
        }
    }
}
