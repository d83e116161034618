package com.kylindev.pttlib.service.model;

/**
 * Stand-in for the PTT SDK's Contact: a contact (or a pending contact request) of the logged-in
 * user, with its online state and whether it is selected for a temporary channel.
 */
public class Contact {
    public boolean pending;
    public boolean online;
    public int iId;
    public String nick;
    public byte[] avatar;
    public boolean selected;
    public int audioSource;

    public Contact(boolean pending, boolean online, int iId, String nick, byte[] avatar,
                   boolean selected, int audioSource) {
        this.pending = pending;
        this.online = online;
        this.iId = iId;
        this.nick = nick;
        this.avatar = avatar;
        this.selected = selected;
        this.audioSource = audioSource;
    }
}
