/*
 * Model of the friend-info reply. BaseResult supplies the shared reply fields, and DataBean holds
 * the list, one entry per account with its avatar URL.
 */
package cn.com.renvara.ysdj.data;

import cn.com.renvara.ysdj.http.bean.BaseResult;

import java.util.List;

/**
 * Reply of api/friend/getFriendInfoList: one entry per requested account that the server knows.
 */
public class GetFriendInfoListResult extends BaseResult<GetFriendInfoListResult.DataBean> {

    public static class DataBean {
        /**
         * Has no initializer, so it stays null until something fills it, and readers should allow
         * for that.
         */
        private List<FriendInfoListBean> friend_info_list;

        public List<FriendInfoListBean> getFriend_info_list() {
            return friend_info_list;
        }

        @Override
        public String toString() {
            // The list prints through each FriendInfoListBean's own toString, for example
            // DataBean{friend_info_list=[FriendInfoListBean{account='a', full_avatar='u'}]}.
            return "DataBean{" +
                    "friend_info_list=" + friend_info_list +
                    '}';
        }

        public static class FriendInfoListBean {
            private String account;
            private String full_avatar;

            public String getAccount() {
                return account;
            }

            public String getFull_avatar() {
                return full_avatar;
            }

            @Override
            public String toString() {
                return "FriendInfoListBean{" +
                        "account='" + account + '\'' +
                        ", full_avatar='" + full_avatar + '\'' +
                        '}';
            }
        }
    }
}
