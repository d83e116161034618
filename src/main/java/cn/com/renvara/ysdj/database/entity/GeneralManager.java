package cn.com.renvara.ysdj.database.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.renvara.ysdj.database.DatabaseManager;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.core.util.gson.GsonUtil;
import com.kylindev.pttlib.service.InterpttService;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用消息管理
 * Sends general messages (text 42, SOS 4) through the PTT service and keeps the ones sent and
 * received in the local store, per channel. A message already stored (same type, channel,
 * sender, time and content) is not stored twice, so the copy the service hands back to the
 * sender is kept once.
 */
public class GeneralManager {

    private static final String TABLE = DatabaseManager.TABLE_GENERAL_MESSAGE;

    private static final String COL_ID = "_id";
    private static final String COL_TYPE = "message_type";
    private static final String COL_CID = "c_id";
    private static final String COL_UID = "u_id";
    private static final String COL_UNICK = "u_nick";
    private static final String COL_CONTENT = "content";
    private static final String COL_DATE = "date";
    private static final String COL_SENDER_ID = "sender_id";
    private static final String COL_NICK = "nick";
    private static final String COL_CHAN_ID = "chan_id";
    private static final String COL_MSG = "msg";
    private static final String COL_LAT = "lat";
    private static final String COL_LNG = "lng";
    private static final String COL_ADDR = "addr";

    private static final GeneralManager INSTANCE = new GeneralManager();

    private GeneralManager() {
    }

    public static GeneralManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Sends the message to its channel as JSON, with its messageType as the general-message type,
     * and stores it. Nothing is sent or stored while the PTT service is not bound and connected.
     */
    public void sendGeneraMassage(GeneralMessage message) {
        InterpttService service = PttServiceManager.getInstance().getPttService();
        if (message == null || service == null
                || service.getConnectionState() != InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            return;
        }
        service.sendGeneralMessage(message.getMessageType(), GsonUtil.GsonString(message));
        addGeneralMessage(message);
    }

    /**
     * Stores a received (or sent) message unless the same one is stored already.
     */
    public void addGeneralMessage(GeneralMessage message) {
        if (message == null) {
            return;
        }
        SQLiteDatabase db = db();
        String content = message.getContent();
        Cursor cursor = db.query(TABLE, new String[]{COL_ID},
                COL_TYPE + " = ? AND " + COL_CID + " = ? AND " + COL_UID + " = ? AND " + COL_DATE
                        + " = ? AND IFNULL(" + COL_CONTENT + ", '') = ?",
                new String[]{String.valueOf(message.getMessageType()), String.valueOf(message.getCId()),
                        String.valueOf(message.getUId()), String.valueOf(message.getDate()),
                        content == null ? "" : content},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(COL_TYPE, message.getMessageType());
        values.put(COL_CID, message.getCId());
        values.put(COL_UID, message.getUId());
        values.put(COL_UNICK, message.getUNick());
        values.put(COL_CONTENT, content);
        values.put(COL_DATE, message.getDate());
        values.put(COL_SENDER_ID, message.getId());
        values.put(COL_NICK, message.getNick());
        values.put(COL_CHAN_ID, message.getChanId());
        values.put(COL_MSG, message.getMsg());
        values.put(COL_LAT, message.getLat());
        values.put(COL_LNG, message.getLng());
        values.put(COL_ADDR, message.getAddr());
        db.insert(TABLE, null, values);
    }

    /**
     * The stored messages of one type in one channel, oldest first.
     */
    public List<GeneralMessage> queryGeneralMessage(int messageType, int cId) {
        List<GeneralMessage> list = new ArrayList<>();
        Cursor c = db().query(TABLE, null, COL_TYPE + " = ? AND " + COL_CID + " = ?",
                new String[]{String.valueOf(messageType), String.valueOf(cId)},
                null, null, COL_DATE + " ASC, " + COL_ID + " ASC");
        try {
            while (c.moveToNext()) {
                GeneralMessage m = new GeneralMessage();
                m.setMessageType(c.getInt(c.getColumnIndexOrThrow(COL_TYPE)));
                m.setCId(c.getInt(c.getColumnIndexOrThrow(COL_CID)));
                m.setUId(c.getInt(c.getColumnIndexOrThrow(COL_UID)));
                m.setUNick(c.getString(c.getColumnIndexOrThrow(COL_UNICK)));
                m.setContent(c.getString(c.getColumnIndexOrThrow(COL_CONTENT)));
                m.setDate(c.getLong(c.getColumnIndexOrThrow(COL_DATE)));
                m.setId(c.getInt(c.getColumnIndexOrThrow(COL_SENDER_ID)));
                m.setNick(c.getString(c.getColumnIndexOrThrow(COL_NICK)));
                m.setChanId(c.getInt(c.getColumnIndexOrThrow(COL_CHAN_ID)));
                m.setMsg(c.getString(c.getColumnIndexOrThrow(COL_MSG)));
                m.setLat(c.getString(c.getColumnIndexOrThrow(COL_LAT)));
                m.setLng(c.getString(c.getColumnIndexOrThrow(COL_LNG)));
                m.setAddr(c.getString(c.getColumnIndexOrThrow(COL_ADDR)));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
