package com.kylindev.pttlib.db;

/**
 * Stand-in for the PTT SDK's ChatMessageBean: one stored voice record of a channel (who talked,
 * when, and the recorded voice bytes).
 */
public class ChatMessageBean {
    private final int cid;
    private final int uid;
    private final String nick;
    private final long time;
    private final byte[] voice;

    public ChatMessageBean(int cid, int uid, String nick, long time, byte[] voice) {
        this.cid = cid;
        this.uid = uid;
        this.nick = nick;
        this.time = time;
        this.voice = voice;
    }

    public int getCid() {
        return cid;
    }

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public long getTime() {
        return time;
    }

    public byte[] getVoice() {
        return voice;
    }
}
