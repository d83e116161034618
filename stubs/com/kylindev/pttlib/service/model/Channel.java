package com.kylindev.pttlib.service.model;

/**
 * Stand-in for the PTT SDK's Channel: a channel as the server describes it to the client. The
 * stand-in service keeps one object per channel and updates it in place.
 */
public class Channel {
    public int id;
    public String name;
    public String pwd;
    public int creatorId;
    public String creatorNick;
    public boolean isTemporary;
    public boolean searchable;
    public int memberCount;

    public Channel() {
    }

    public Channel(int id, String name, String pwd, int creatorId, String creatorNick,
                   boolean isTemporary, boolean searchable) {
        this.id = id;
        this.name = name;
        this.pwd = pwd;
        this.creatorId = creatorId;
        this.creatorNick = creatorNick;
        this.isTemporary = isTemporary;
        this.searchable = searchable;
    }
}
