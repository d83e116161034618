package cn.com.renvara.ysdj.database.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.renvara.ysdj.database.DatabaseManager;

import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话管理
 * Keeps one recent-talk row per channel and one per temporary channel in the local store. A
 * channel row is found by its channel id; a temporary row by its channel id, or by its member ids
 * while the channel id is still 0 (the channel is being created).
 */
public class MessageEntityManager {

    private static final String TABLE = DatabaseManager.TABLE_MESSAGE_ENTITY;

    private static final String COL_ID = "message_id";
    private static final String COL_TALK_UID = "talk_uid";
    private static final String COL_CID = "c_id";
    private static final String COL_TALK_UNICK = "talk_unick";
    private static final String COL_LAST_TALK_TIME = "last_talk_time";
    private static final String COL_IS_SEND = "is_send";
    private static final String COL_IS_TEMPORARY = "is_temporary";
    private static final String COL_MEMBERS = "members";
    private static final String COL_UIDS = "u_ids";
    /** A temporary channel's row stored before the channel has an id, found by its member ids. */
    private static final String UNNUMBERED_TEMPORARY_ROW =
            COL_CID + " = 0 AND " + COL_IS_TEMPORARY + " = 1 AND " + COL_UIDS + " = ?";

    private static final MessageEntityManager INSTANCE = new MessageEntityManager();

    private MessageEntityManager() {
    }

    public static MessageEntityManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Records that user talked in his channel: the channel's row gets him as last speaker and the
     * time now. isSend is true when he is the current user.
     */
    public void addMessageEntity(User user, boolean isSend) {
        if (user == null || user.getChannel() == null) {
            return;
        }
        Channel channel = user.getChannel();
        ContentValues values = new ContentValues();
        values.put(COL_TALK_UID, user.iId);
        values.put(COL_TALK_UNICK, user.nick);
        values.put(COL_LAST_TALK_TIME, System.currentTimeMillis());
        values.put(COL_IS_SEND, isSend ? 1 : 0);
        values.put(COL_MEMBERS, channel.name);
        saveChannelRow(channel.id, false, values);
    }

    /**
     * Makes sure the user's channel has a row, without a speaker. A row that already exists keeps
     * its last speaker and time.
     */
    public void addMessageEntityEmpty(User user, boolean isSend) {
        if (user == null || user.getChannel() == null) {
            return;
        }
        Channel channel = user.getChannel();
        if (findChannelRow(channel.id, false) != null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_CID, channel.id);
        values.put(COL_TALK_UID, 0);
        values.put(COL_TALK_UNICK, "");
        values.put(COL_LAST_TALK_TIME, System.currentTimeMillis());
        values.put(COL_IS_SEND, isSend ? 1 : 0);
        values.put(COL_IS_TEMPORARY, 0);
        values.put(COL_MEMBERS, channel.name);
        db().insert(TABLE, null, values);
    }

    /**
     * Stores or refreshes the row of a temporary channel with its member nicks and ids.
     */
    public void addTemporaryMessageEntity(Channel channel, String members, String uIds) {
        if (channel == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_LAST_TALK_TIME, System.currentTimeMillis());
        values.put(COL_MEMBERS, members);
        values.put(COL_UIDS, uIds);
        if (findChannelRow(channel.id, true) == null) {
            values.put(COL_CID, channel.id);
            int adopted = db().update(TABLE, values,
                    UNNUMBERED_TEMPORARY_ROW,
                    new String[]{String.valueOf(uIds)});
            if (adopted > 0) {
                return;
            }
        }
        saveChannelRow(channel.id, true, values);
    }

    /**
     * Stores a temporary channel that is being created and has no channel id yet, found again by
     * its member ids (e.g. "12,34").
     */
    public void addTemporaryMessageEntity(String members, String uIds) {
        ContentValues values = new ContentValues();
        values.put(COL_LAST_TALK_TIME, System.currentTimeMillis());
        values.put(COL_MEMBERS, members);
        values.put(COL_UIDS, uIds);
        int updated = db().update(TABLE, values,
                UNNUMBERED_TEMPORARY_ROW,
                new String[]{String.valueOf(uIds)});
        if (updated == 0) {
            values.put(COL_CID, 0);
            values.put(COL_IS_TEMPORARY, 1);
            db().insert(TABLE, null, values);
        }
    }

    /**
     * All rows, the most recent first.
     */
    public List<MessageEntity> getAllMessageEntity() {
        List<MessageEntity> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, null, null, null, null, null,
                COL_LAST_TALK_TIME + " DESC, " + COL_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the entity's row: by its row id when it has one, otherwise the row of its channel.
     */
    public void removeMessageEntity(MessageEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getMessageId() != null) {
            db().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(entity.getMessageId())});
        } else {
            db().delete(TABLE, COL_CID + " = ? AND " + COL_IS_TEMPORARY + " = ?",
                    new String[]{String.valueOf(entity.getCId()), entity.getIsTemporary() ? "1" : "0"});
        }
    }

    private void saveChannelRow(int cId, boolean temporary, ContentValues values) {
        Long id = findChannelRow(cId, temporary);
        if (id != null) {
            db().update(TABLE, values, COL_ID + " = ?", new String[]{String.valueOf(id)});
        } else {
            values.put(COL_CID, cId);
            values.put(COL_IS_TEMPORARY, temporary ? 1 : 0);
            db().insert(TABLE, null, values);
        }
    }

    private Long findChannelRow(int cId, boolean temporary) {
        Cursor cursor = db().query(TABLE, new String[]{COL_ID},
                COL_CID + " = ? AND " + COL_IS_TEMPORARY + " = ?",
                new String[]{String.valueOf(cId), temporary ? "1" : "0"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    private MessageEntity read(Cursor c) {
        return new MessageEntity(
                c.getLong(c.getColumnIndexOrThrow(COL_ID)),
                c.getInt(c.getColumnIndexOrThrow(COL_TALK_UID)),
                c.getInt(c.getColumnIndexOrThrow(COL_CID)),
                c.getString(c.getColumnIndexOrThrow(COL_TALK_UNICK)),
                c.isNull(c.getColumnIndexOrThrow(COL_LAST_TALK_TIME))
                        ? null : c.getLong(c.getColumnIndexOrThrow(COL_LAST_TALK_TIME)),
                c.getInt(c.getColumnIndexOrThrow(COL_IS_SEND)) != 0,
                c.getInt(c.getColumnIndexOrThrow(COL_IS_TEMPORARY)) != 0,
                c.getString(c.getColumnIndexOrThrow(COL_MEMBERS)),
                c.getString(c.getColumnIndexOrThrow(COL_UIDS)));
    }
}
