/*
 * Callback interface through which an album-detail presenter hands results to its view: track
 * lists, the album itself, network errors with code and message, and a size after load-more or
 * refresh finishes.
 */
package cn.com.renvara.ysdj.interfaces;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * @Description 专辑详情回调
 */
public interface IAlbumDetailViewCallback {
    void onDetailListLoaded(List<Track> tracks);

    void onAlbumLoaded(Album album);

    /**
     * 网络错误
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onNetworkError(int errorCode, String errorMsg);

    void onLoaderMoreFinished(int size);

    void onRefreshFinished(int size);

}
