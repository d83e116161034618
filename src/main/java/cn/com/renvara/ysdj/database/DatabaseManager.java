package cn.com.renvara.ysdj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.renvara.ysdj.database.entity.GeneralManager;
import cn.com.renvara.ysdj.database.entity.MessageEntityManager;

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

    private static DatabaseManager sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private DatabaseManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(MessageEntityManager.CREATE_TABLE);
                db.execSQL(GeneralManager.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + MessageEntityManager.TABLE);
                db.execSQL("DROP TABLE IF EXISTS " + GeneralManager.TABLE);
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseManager getInstance() {
        Context context = XApp.getApplicationContext();
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.mHelper.close();
            }
            sInstance = new DatabaseManager(context);
        }
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }

    /**
     * 清空本地数据: deletes every recent session and every stored general message.
     */
    public void clear() {
        SQLiteDatabase db = getDatabase();
        db.delete(MessageEntityManager.TABLE, null, null);
        db.delete(GeneralManager.TABLE, null, null);
    }
}
