/*
 * Presenter contract for play history, where each entry is a Track and listing results reach an
 * IHistoryCallback registered through IBasePresenter.
 */
package cn.com.renvara.ysdj.interfaces;

import cn.com.renvara.ysdj.base.IBasePresenter;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface IHistoryPresenter extends IBasePresenter<IHistoryCallback> {

    void listHistories();

    void delHistory(Track track);

    void cleanHistories();

    void addHistory(Track track);

}
