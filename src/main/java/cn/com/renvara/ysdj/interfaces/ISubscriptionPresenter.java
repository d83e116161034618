/*
 * Subscription presenter contract for albums; add, delete and list results reach an
 * ISubscriptionCallback, while isSub answers directly through its boolean return.
 */
package cn.com.renvara.ysdj.interfaces;

import cn.com.renvara.ysdj.base.IBasePresenter;

import com.ximalaya.ting.android.opensdk.model.album.Album;

public interface ISubscriptionPresenter extends IBasePresenter<ISubscriptionCallback> {
    void addSubscription(Album album);

    void deleteSubscription(Album album);

    void getSubscriptionList();

    boolean isSub(Album album);

}
