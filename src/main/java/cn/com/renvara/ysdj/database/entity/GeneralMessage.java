package cn.com.renvara.ysdj.database.entity;

/**
 * 通用消息（文字 42、SOS 4）
 * A general message as it travels through the PTT service (as JSON) and as it is kept in the
 * local store (GeneralManager). It has two sets of fields:
 * - the message form: uId, uNick, cId, messageType, content, date;
 * - the flat SOS form: id, nick, chanId, msg ("SOS"), lat, lng, addr.
 * AppService fills each set from the other when a message arrives. date is epoch milliseconds.
 */
public class GeneralMessage {

    private int uId;
    private String uNick;
    private int cId;
    private int messageType;
    private String content;
    private long date;

    private int id;
    private String nick;
    private int chanId;
    private String msg;
    private String lat;
    private String lng;
    private String addr;

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public String getUNick() {
        return uNick;
    }

    public void setUNick(String uNick) {
        this.uNick = uNick;
    }

    /**
     * Same as {@link #setUNick(String)}; AppService uses this spelling.
     */
    public void setuNick(String uNick) {
        this.uNick = uNick;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getChanId() {
        return chanId;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
