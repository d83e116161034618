/*
 * Lists the presenter operations for album detail, tied to an IAlbumDetailViewCallback view
 * through IBasePresenter.
 */
package cn.com.renvara.ysdj.interfaces;

import cn.com.renvara.ysdj.base.IBasePresenter;

public interface IAlbumDetailPresenter extends IBasePresenter<IAlbumDetailViewCallback> {

    void pull2RefreshMore();

    void loadMore();

    void getAlbumDetail(int albumId, int page);

    void loadPage(int page);

}
