package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

import java.io.Serializable;

/**
 * Reply of api/user/getUserInfo. DataBean is Serializable because it travels in a Bundle to the
 * QR code screen. full_avatar is the picture's URL, or null when no avatar was set.
 */
public class GetUserInfoResult extends BaseResult<GetUserInfoResult.DataBean> {

    public static class DataBean implements Serializable {
        private String account;
        private String phone;
        private String nick_name;
        private String full_avatar;

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getFull_avatar() {
            return full_avatar;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "account='" + account + '\'' +
                    ", phone='" + phone + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", full_avatar='" + full_avatar + '\'' +
                    '}';
        }
    }
}
