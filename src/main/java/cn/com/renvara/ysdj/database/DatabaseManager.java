/*
 * Keeps one SQLiteOpenHelper for the app's two tables and hands out its writable database.
 * getInstance creates the helper lazily and replaces it, closing the old one, whenever XApp
 * returns a different context object. Both tables are created the first time a new database file
 * is opened.
 */
package cn.com.renvara.ysdj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.core.XApp;

/**
 * 本地数据库
 * The app's SQLite store (ysdj.db in the app's database folder): recent talk sessions
 * (MessageEntityManager) and general text/SOS messages (GeneralManager). It opens against the
 * context XApp holds and reopens when that context changes.
 */
public class DatabaseManager {

    private static final String DB_NAME = "ysdj.db";
    private static final int DB_VERSION = 1;

    /**
     * Recent talk sessions, read and written by MessageEntityManager.
     */
    public static final String TABLE_MESSAGE_ENTITY = "message_entity";
    /**
     * General text and SOS messages, read and written by GeneralManager.
     */
    public static final String TABLE_GENERAL_MESSAGE = "general_message";

    /**
     * The columns match RecentListBean.DataBean's fields except expanded and user, which have no
     * column. SQLite has no boolean type, so is_send and is_temporary are integers that default to
     * 0.
     */
    private static final String CREATE_MESSAGE_ENTITY = "CREATE TABLE " + TABLE_MESSAGE_ENTITY + " ("
            + "message_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "talk_uid INTEGER NOT NULL DEFAULT 0, "
            + "c_id INTEGER NOT NULL DEFAULT 0, "
            + "talk_unick TEXT, "
            + "last_talk_time INTEGER, "
            + "is_send INTEGER NOT NULL DEFAULT 0, "
            + "is_temporary INTEGER NOT NULL DEFAULT 0, "
            + "members TEXT, "
            + "u_ids TEXT)";

    /**
     * message_type, c_id, u_id and date are NOT NULL with no default, so an insert that leaves any
     * of them out fails. The later columns default to 0 or accept null.
     */
    private static final String CREATE_GENERAL_MESSAGE = "CREATE TABLE " + TABLE_GENERAL_MESSAGE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "message_type INTEGER NOT NULL, "
            + "c_id INTEGER NOT NULL, "
            + "u_id INTEGER NOT NULL, "
            + "u_nick TEXT, "
            + "content TEXT, "
            + "date INTEGER NOT NULL, "
            + "sender_id INTEGER NOT NULL DEFAULT 0, "
            + "nick TEXT, "
            + "chan_id INTEGER NOT NULL DEFAULT 0, "
            + "msg TEXT, "
            + "lat TEXT, "
            + "lng TEXT, "
            + "addr TEXT)";

    private static DatabaseManager sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private DatabaseManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(CREATE_MESSAGE_ENTITY);
                db.execSQL(CREATE_GENERAL_MESSAGE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change throws away all stored sessions and messages instead of
                // migrating them.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE_ENTITY);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_GENERAL_MESSAGE);
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseManager getInstance() {
        Context context = XApp.getApplicationContext();
        // The contexts are compared by reference, so a different context object gets a new helper.
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.mHelper.close();
            }
            sInstance = new DatabaseManager(context);
        }
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens the file and runs onCreate if the file is new; later calls return
        // the same open database.
        return mHelper.getWritableDatabase();
    }

    /**
     * 清空本地数据: deletes every recent session and every stored general message.
     */
    public void clear() {
        SQLiteDatabase db = getDatabase();
        // A null where clause deletes every row. AUTOINCREMENT ids keep counting up after the
        // clear rather than starting again.
        db.delete(TABLE_MESSAGE_ENTITY, null, null);
        db.delete(TABLE_GENERAL_MESSAGE, null, null);
    }
}
