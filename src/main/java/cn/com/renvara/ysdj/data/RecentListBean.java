package cn.com.renvara.ysdj.data;

import com.kylindev.pttlib.service.model.User;

import java.util.List;

/**
 * 最近会话列表
 * DataBean is one row of the recent-talk and channel lists: the stored session (see
 * database.entity.MessageEntity) plus the channel's members, shown as the row's children.
 */
public class RecentListBean {

    public static class DataBean {
        private Long messageId;
        private int talkUId;
        private int cId;
        private String talkUNick;
        private Long lastTalkTime;
        private boolean isSend;
        private boolean isTemporary;
        private String members;
        private String uIds;
        private boolean expanded;
        private List<User> user;

        /**
         * @param messageId    id of the stored session, null for a row not backed by one
         * @param talkUId      id of the last speaker
         * @param cId          channel id
         * @param talkUNick    nick of the last speaker
         * @param lastTalkTime time of the last talk in epoch milliseconds, or null
         * @param isSend       true when the last speaker was the current user
         * @param isTemporary  true for a temporary channel
         * @param members      channel name, or the member nicks of a temporary channel
         * @param uIds         member ids of a temporary channel, comma separated
         * @param expanded     whether the member list is open
         * @param user         the channel's members, shown as children
         */
        public DataBean(Long messageId, int talkUId, int cId, String talkUNick, Long lastTalkTime,
                        boolean isSend, boolean isTemporary, String members, String uIds,
                        boolean expanded, List<User> user) {
            this.messageId = messageId;
            this.talkUId = talkUId;
            this.cId = cId;
            this.talkUNick = talkUNick;
            this.lastTalkTime = lastTalkTime;
            this.isSend = isSend;
            this.isTemporary = isTemporary;
            this.members = members;
            this.uIds = uIds;
            this.expanded = expanded;
            this.user = user;
        }

        public Long getMessageId() {
            return messageId;
        }

        public int getTalkUId() {
            return talkUId;
        }

        public int getcId() {
            return cId;
        }

        public String getTalkUNick() {
            return talkUNick;
        }

        public void setTalkUNick(String talkUNick) {
            this.talkUNick = talkUNick;
        }

        public Long getLastTalkTime() {
            return lastTalkTime;
        }

        public boolean isSend() {
            return isSend;
        }

        public boolean isTemporary() {
            return isTemporary;
        }

        public String getMembers() {
            return members;
        }

        public String getuIds() {
            return uIds;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<User> getUser() {
            return user;
        }
    }
}
