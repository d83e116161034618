/*
 * Every change loads the whole list from the preferences, edits that copy, writes it back and then
 * pushes a fresh copy to each registered view. No list is cached in memory, so the stored JSON and
 * the callback list are the only state. Removal matches tracks by data id, which is how a replayed
 * track moves to the front instead of appearing twice.
 */
package cn.com.renvara.ysdj.presenters;

import android.content.Context;

import cn.com.renvara.ysdj.interfaces.IHistoryCallback;
import cn.com.renvara.ysdj.interfaces.IHistoryPresenter;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.core.XApp;
import com.core.util.gson.GsonUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * The listening history: the tracks played, newest first, each once, at most MAX_COUNT, kept in
 * the preferences under "history" (JSON). Every change is told to the registered views.
 */
public class HistoryPresenter implements IHistoryPresenter {

    public static final int MAX_COUNT = 100;
    private static final String KEY = "history";

    private static HistoryPresenter sHistoryPresenter;

    private final Context mContext;
    private final List<IHistoryCallback> mCallbacks = new ArrayList<>();

    private HistoryPresenter(Context context) {
        mContext = context;
    }

    public static synchronized HistoryPresenter getHistoryPresenter() {
        Context app = XApp.getApplicationContext();
        // A new instance is built when the application context differs from the one held.
        // Callbacks registered on the old instance are not carried over.
        if (sHistoryPresenter == null || sHistoryPresenter.mContext != app) {
            sHistoryPresenter = new HistoryPresenter(app);
        }
        return sHistoryPresenter;
    }

    @Override
    public void registerViewCallback(IHistoryCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterViewCallback(IHistoryCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void listHistories() {
        tell(load());
    }

    @Override
    public void addHistory(Track track) {
        List<Track> tracks = load();
        remove(tracks, track);
        // Removing first and then inserting at index 0 keeps each track once. For example, stored
        // ids [5, 3, 7] with 3 added become [3, 5, 7].
        tracks.add(0, track);
        // The oldest entries sit at the end of the list, so trimming from there keeps the newest
        // MAX_COUNT.
        while (tracks.size() > MAX_COUNT) {
            tracks.remove(tracks.size() - 1);
        }
        save(tracks);
    }

    @Override
    public void delHistory(Track track) {
        List<Track> tracks = load();
        remove(tracks, track);
        save(tracks);
    }

    @Override
    public void cleanHistories() {
        save(new ArrayList<Track>());
    }

    private static void remove(List<Track> tracks, Track track) {
        // Walking backwards stops remove(i) from skipping the element that slides into position i,
        // so every copy with that id is removed.
        for (int i = tracks.size() - 1; i >= 0; i--) {
            if (tracks.get(i).getDataId() == track.getDataId()) {
                tracks.remove(i);
            }
        }
    }

    private List<Track> load() {
        String json = SharedPreferencesUtil.getString(mContext, KEY, "");
        // An empty string, or a null from the parser, gives an empty list. The result is copied
        // into a new ArrayList so that add and remove can work on it.
        List<Track> tracks = json.isEmpty() ? null : GsonUtil.jsonToList(json, Track.class);
        return tracks == null ? new ArrayList<Track>() : new ArrayList<>(tracks);
    }

    private void save(List<Track> tracks) {
        SharedPreferencesUtil.setString(mContext, KEY, GsonUtil.GsonString(tracks));
        tell(tracks);
    }

    private void tell(List<Track> tracks) {
        // Both lists are copied, so a view may unregister during the call, or change the list it
        // receives, without affecting the other views.
        for (IHistoryCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onHistoriesLoaded(new ArrayList<>(tracks));
        }
    }
}
