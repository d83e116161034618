package com.kylindev.pttlib.service.model;

/**
 * Stand-in for the PTT SDK's User: a user as the server describes it (id, account name, nick and
 * the channel the user is in right now, null when the user is not online).
 */
public class User {
    public int iId;
    public String name;
    public String nick;
    public byte[] avatar;
    public int audioSource;
    private Channel channel;

    public User(int iId, String name, String nick) {
        this.iId = iId;
        this.name = name;
        this.nick = nick;
    }

    public Channel getChannel() {
        return channel;
    }

    /** Set by the stand-in service when the user moves. */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
