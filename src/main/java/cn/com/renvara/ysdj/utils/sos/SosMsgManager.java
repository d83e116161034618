/*
 * Keeps the latest SOS messages as one JSON string in AppSettings, capped at 10 entries with the
 * oldest dropped first. Each read parses the string anew with Gson, so lists returned by
 * getAllSosMsg are new objects whose changes are not saved.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.content.Context;

import cn.com.renvara.ysdj.data.SosMsgInfo;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppSettings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SosMsgManager {

    private static SosMsgManager INSTANCE;

    public SosMsgManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context passed on the first call is kept; contexts passed later are ignored.
     */
    public static SosMsgManager get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SosMsgManager(context);
        }
        return INSTANCE;
    }

    private final Context mContext;

    public void addMsg(SosMsgInfo sosMsgInfo) {

        String msg = AppSettings.getInstance(mContext).getSosMsg();
        AndroidUtils.Log("old --> msg  -->" + msg);
        if (msg != null) {
            SosMsgBean sosMsgBean = new Gson().fromJson(msg, SosMsgBean.class);
            List<SosMsgInfo> sosMsgList = sosMsgBean.getSosMsgInfoList();
            sosMsgList.add(sosMsgInfo);
            AndroidUtils.Log("info  -->" + sosMsgInfo);
            // Append then trim: with 10 stored, adding an 11th gives size 11, so index 0, the
            // oldest, is removed, leaving 10.
            if (sosMsgList.size() > 10) { // 最多保存10条

                sosMsgList.remove(0);
            }
            sosMsgBean.setSosMsgInfoList(sosMsgList);
            AppSettings.getInstance(mContext).setSosMsg(sosMsgBean.toString());
        } else {
            List<SosMsgInfo> sosMsgList = new ArrayList<>();
            sosMsgList.add(sosMsgInfo);
            SosMsgBean sosMsgBean = new SosMsgBean(sosMsgList);
            AppSettings.getInstance(mContext).setSosMsg(sosMsgBean.toString());
        }

    }

    public List<SosMsgInfo> getAllSosMsg() {
        String msg = AppSettings.getInstance(mContext).getSosMsg();
        if (msg != null) {
            SosMsgBean sosMsgBean = new Gson().fromJson(msg, SosMsgBean.class);
            List<SosMsgInfo> sosMsgList = sosMsgBean.getSosMsgInfoList();
            return sosMsgList;
        }
        return null;
    }


    /**
     * Writing null makes getAllSosMsg return null afterwards; when nothing is stored no write
     * happens.
     */
    public void clear() {
        if (getAllSosMsg() != null) {
            AppSettings.getInstance(mContext).setSosMsg(null);
        }
    }
}
