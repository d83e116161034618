package cn.com.renvara.ysdj.database.entity;

/**
 * 最近会话
 * One row of the recent-talk list as kept by MessageEntityManager: a channel (or a temporary
 * channel) and who talked in it last.
 */
public class MessageEntity {

    private Long messageId;
    private int talkUId;
    private int cId;
    private String talkUNick;
    private Long lastTalkTime;
    private boolean isSend;
    private boolean isTemporary;
    private String members;
    private String uIds;

    /**
     * @param messageId    row id in the local store; null for a row not stored yet
     * @param talkUId      id of the last speaker, 0 when nobody has talked yet
     * @param cId          channel id, 0 for a temporary channel not created yet
     * @param talkUNick    nick of the last speaker, empty when nobody has talked yet
     * @param lastTalkTime time of the last change in epoch milliseconds
     * @param isSend       true when the last speaker was the current user
     * @param isTemporary  true for a temporary channel
     * @param members      channel name, or the member nicks of a temporary channel
     * @param uIds         member ids of a temporary channel, comma separated
     */
    public MessageEntity(Long messageId, int talkUId, int cId, String talkUNick, Long lastTalkTime,
                         boolean isSend, boolean isTemporary, String members, String uIds) {
        this.messageId = messageId;
        this.talkUId = talkUId;
        this.cId = cId;
        this.talkUNick = talkUNick;
        this.lastTalkTime = lastTalkTime;
        this.isSend = isSend;
        this.isTemporary = isTemporary;
        this.members = members;
        this.uIds = uIds;
    }

    public Long getMessageId() {
        return messageId;
    }

    public int getTalkUId() {
        return talkUId;
    }

    public int getCId() {
        return cId;
    }

    public String getTalkUNick() {
        return talkUNick;
    }

    public Long getLastTalkTime() {
        return lastTalkTime;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public boolean getIsTemporary() {
        return isTemporary;
    }

    public String getMembers() {
        return members;
    }

    public String getUIds() {
        return uIds;
    }
}
