/*
 * Keeps the subscribed albums as a JSON list in the shared preferences: each operation reads the
 * list afresh with load, changes it, writes it back with save, and then tells the registered
 * callbacks. Albums are matched by id only and new ones go to the front. No list is held in memory
 * between calls, so whatever the preferences hold is what every call sees.
 */
package cn.com.renvara.ysdj.presenters;

import android.content.Context;

import cn.com.renvara.ysdj.interfaces.ISubscriptionCallback;
import cn.com.renvara.ysdj.interfaces.ISubscriptionPresenter;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.core.XApp;
import com.core.util.gson.GsonUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribed albums, newest first, at most MAX_COUNT, kept in the preferences under
 * "subscription" (JSON). Every change is told to the registered views.
 */
public class SubscriptionPresenter implements ISubscriptionPresenter {

    public static final int MAX_COUNT = 100;
    private static final String KEY = "subscription";

    private static SubscriptionPresenter sSubscriptionPresenter;

    private final Context mContext;
    private final List<ISubscriptionCallback> mCallbacks = new ArrayList<>();

    private SubscriptionPresenter(Context context) {
        mContext = context;
    }

    /**
     * A new instance is made when the application context differs from the one held; callbacks
     * registered on the old instance are not carried over.
     */
    public static synchronized SubscriptionPresenter getInstance() {
        Context app = XApp.getApplicationContext();
        if (sSubscriptionPresenter == null || sSubscriptionPresenter.mContext != app) {
            sSubscriptionPresenter = new SubscriptionPresenter(app);
        }
        return sSubscriptionPresenter;
    }

    @Override
    public void registerViewCallback(ISubscriptionCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterViewCallback(ISubscriptionCallback callback) {
        mCallbacks.remove(callback);
    }

    /** A full list refuses the album (onSubFull); one already subscribed stays where it is. */
    @Override
    public void addSubscription(Album album) {
        List<Album> albums = load();
        // An album that is already stored is neither moved nor saved again, yet callers still get
        // onAddResult(true) and the list.
        if (indexOf(albums, album) < 0) {
            // With MAX_COUNT (100) albums stored, the 101st is refused: onSubFull is sent, and
            // neither onAddResult nor the list follows.
            if (albums.size() >= MAX_COUNT) {
                for (ISubscriptionCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onSubFull();
                }
                return;
            }
            albums.add(0, album);
            save(albums);
        }
        for (ISubscriptionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAddResult(true);
        }
        tell(albums);
    }

    @Override
    public void deleteSubscription(Album album) {
        List<Album> albums = load();
        int index = indexOf(albums, album);
        if (index >= 0) {
            albums.remove(index);
            save(albums);
        }
        for (ISubscriptionCallback callback : new ArrayList<>(mCallbacks)) {
            // false when the album was not stored; the unchanged list is still sent afterwards.
            callback.onDeleteResult(index >= 0);
        }
        tell(albums);
    }

    @Override
    public void getSubscriptionList() {
        tell(load());
    }

    @Override
    public boolean isSub(Album album) {
        // Reads the preferences on every call; a null album is simply not subscribed.
        return album != null && indexOf(load(), album) >= 0;
    }

    private static int indexOf(List<Album> albums, Album album) {
        for (int i = 0; i < albums.size(); i++) {
            // Matching is by id alone, and the album passed in must not be null because its id is
            // read.
            if (albums.get(i).getId() == album.getId()) {
                return i;
            }
        }
        return -1;
    }

    private List<Album> load() {
        String json = SharedPreferencesUtil.getString(mContext, KEY, "");
        // A missing key gives "" and so an empty list, as does a null from the parser; the result
        // is copied into a new ArrayList so add(0, ...) and remove work on a list this class owns.
        List<Album> albums = json.isEmpty() ? null : GsonUtil.jsonToList(json, Album.class);
        return albums == null ? new ArrayList<Album>() : new ArrayList<>(albums);
    }

    private void save(List<Album> albums) {
        SharedPreferencesUtil.setString(mContext, KEY, GsonUtil.GsonString(albums));
    }

    private void tell(List<Album> albums) {
        for (ISubscriptionCallback callback : new ArrayList<>(mCallbacks)) {
            // Each callback gets its own copy of the list.
            callback.onSubscriptionsLoaded(new ArrayList<>(albums));
        }
    }
}
