package cn.com.renvara.ysdj.utils;

import com.blankj.utilcode.util.SPUtils;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * 键值存储（Rx）
 * Reads and writes strings in the app's default preferences (the same store as LoginManager) as
 * Observables, so they can be chained with network calls.
 */
public class DBManager {

    private static final DBManager INSTANCE = new DBManager();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Emits the value stored under key, or "" when there is none.
     */
    public Observable<String> getSPString(final String key) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return SPUtils.getInstance().getString(key, "");
            }
        });
    }

    /**
     * Stores value under key when subscribed and emits the value ("" for null).
     */
    public Observable<String> putSP(final String key, final String value) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                SPUtils.getInstance().put(key, value);
                return value == null ? "" : value;
            }
        });
    }
}
