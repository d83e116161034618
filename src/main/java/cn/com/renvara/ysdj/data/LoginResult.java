package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

/**
 * Reply of api/userAccount/login: data carries the account (used as the intercom uid) and the
 * token that later requests send.
 */
public class LoginResult extends BaseResult<LoginResult.DataBean> {

    public static class DataBean {
        private String account;
        private String token;

        public String getAccount() {
            return account;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "account='" + account + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
