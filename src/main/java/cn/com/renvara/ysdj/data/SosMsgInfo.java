package cn.com.renvara.ysdj.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * SOS 求救信息
 * The flat SOS form: toString() is the JSON sent as a general message of type 4, and the same JSON
 * is kept in the local SOS list (SosMsgBean). The sender's id goes out under "id", the key the
 * receiving side (AppService) reads for the flat form. date is epoch milliseconds as text.
 */
public class SosMsgInfo {

    @SerializedName("id")
    private int uId;
    private int chanId;
    private String nick;
    private String lat;
    private String lng;
    private String addr;
    private String date;
    private String msg;
    private boolean read;

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
