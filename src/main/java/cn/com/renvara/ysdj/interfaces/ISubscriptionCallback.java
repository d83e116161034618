/*
 * Reports subscription outcomes to a view: add and delete success flags, a full-list signal, and
 * the loaded albums.
 */
package cn.com.renvara.ysdj.interfaces;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public interface ISubscriptionCallback {
    void onAddResult(boolean isSuccess);

    void onDeleteResult(boolean isSuccess);

    void onSubFull();

    void onSubscriptionsLoaded(List<Album> albums);
}
