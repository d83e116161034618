/*
 * Wraps the stored SOS message list so Gson can turn it to and from one JSON object; toString
 * yields that JSON, which SosMsgManager saves as its single setting string.
 */
package cn.com.renvara.ysdj.utils.sos;

import cn.com.renvara.ysdj.data.SosMsgInfo;

import com.google.gson.Gson;

import java.util.List;

public class SosMsgBean {
    List<SosMsgInfo> sosMsgInfoList;

    public SosMsgBean(List<SosMsgInfo> sosMsgInfoList) {
        this.sosMsgInfoList = sosMsgInfoList;
    }

    public List<SosMsgInfo> getSosMsgInfoList() {
        return sosMsgInfoList;
    }

    public SosMsgBean setSosMsgInfoList(List<SosMsgInfo> sosMsgInfoList) {
        this.sosMsgInfoList = sosMsgInfoList;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
