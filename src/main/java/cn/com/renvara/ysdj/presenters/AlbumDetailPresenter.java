/*
 * Singleton presenter that holds one track list for the current album and pages it in both
 * directions through XimalayApi. loadMore appends the page at curTrackPage, pull2RefreshMore
 * prepends the page at upTrackPage, and loadPage replaces the list with a chosen page.
 * getAlbumDetail must run first to set the album id and both cursors. After each successful load,
 * tracks are numbered by album position (20 per page) and the whole list goes to every registered
 * view callback. Errors from appending and prepending are passed to onNetworkError.
 */
package cn.com.renvara.ysdj.presenters;

import android.support.annotation.Nullable;
import android.util.Log;

import cn.com.renvara.ysdj.data.XimalayApi;
import cn.com.renvara.ysdj.interfaces.IAlbumDetailPresenter;
import cn.com.renvara.ysdj.interfaces.IAlbumDetailViewCallback;
import cn.com.renvara.ysdj.utils.LogUtil;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailPresenter implements IAlbumDetailPresenter {

    private static final String TAG = "AlbumDetailPresenter";
    private List<IAlbumDetailViewCallback> mCallbacks = new ArrayList<>();
    private static AlbumDetailPresenter sInstance = null;
    private List<Track> mTracks = new ArrayList<>();
    /**
     * Only "time_desc" makes numbering count down from the album total. Any other value counts up
     * from 0.
     */
    private String mSort = "time_asc";
    private Album mTargetAlbum = null;
    /**
     * Stays -1 until getAlbumDetail sets the album.
     */
    private int mCurrentAlbumId = -1;
    /**
     * Next page to prepend. 0 means there is no earlier page, and a refresh then does nothing.
     */
    private int upTrackPage = 0;
    /**
     * Next page to append. It is also the page that setOrder numbers from.
     */
    private int curTrackPage = 1;

    private AlbumDetailPresenter() {
    }

    public static AlbumDetailPresenter getInstance() {
        if (sInstance == null) {
            synchronized (AlbumDetailPresenter.class) {
                if (sInstance == null) {
                    sInstance = new AlbumDetailPresenter();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void pull2RefreshMore() {
        doLoaded(false);
    }

    @Override
    public void loadMore() {
        doLoaded(true);
    }

    @Override
    public void loadPage(int page) {
        doLoadedPage(page);
    }

    private void doLoaded(final boolean isLoaderMore) {
        int page = 0;
        if (isLoaderMore) {
            page = curTrackPage;
        } else {
            page = upTrackPage;
            Log.e("doLoaded","page====="+page+"====upTrackPage====="+upTrackPage);
            // Example: getAlbumDetail(id, 3) sets upTrackPage to 2. Refreshes then load page 2 and
            // page 1, after which upTrackPage is 0 and this early return skips the request and all
            // callbacks.
            if (page == 0) {
                Log.e("doLoaded","return====="+page+"====return====="+upTrackPage);
                return;
            }
        }
        Log.e("doLoaded","mCurrentAlbumId====="+mCurrentAlbumId+"====mCurrentPageIndex====="+curTrackPage);
        XimalayApi.getXimalayApi().getAlbumDetail(new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {
                if (trackList != null){
                    final List<Track> tracks = trackList.getTracks();
                    LogUtil.d(TAG, "tracks size -- > " + tracks.size());

                    if (isLoaderMore) {
                        // Numbering must happen before curTrackPage is incremented, because
                        // setOrder computes positions from the page just fetched.
                        setOrder(trackList);
                        mTracks.addAll(tracks);
                        curTrackPage++;
                        int len = tracks.size();
                        // Only appends report the size of the new page. Prepends go straight to
                        // the full-list callback.
                        handlerLoaderMoreResult(len);
                    } else {
                        setUpOrder(trackList);
                        // Inserting at index 0 keeps earlier pages ahead of the pages already
                        // shown.
                        mTracks.addAll(0,tracks);
                        upTrackPage--;
                    }
                    handlerAlbumDetailResult(mTracks);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.d(TAG, "errorCode -- >   " + errorCode);
                LogUtil.d(TAG, "errorMsg -- >   " + errorMsg);
                handlerError(errorCode, errorMsg);
            }
        }, mCurrentAlbumId, page);
    }

    private void doLoadedPage(final int page) {
        Log.e("doLoadedPage","mCurrentAlbumId====="+mCurrentAlbumId+"====mCurrentPageIndex====="+curTrackPage);
        XimalayApi.getXimalayApi().getAlbumDetail20(new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {
                Log.e("doLoadedPage",new Gson().toJson(trackList));
                if (trackList != null){
                    // Example: page 5 leaves upTrackPage at 4 and curTrackPage at 6. setOrder runs
                    // while curTrackPage is still 5, so positions start at 80.
                    upTrackPage =page;
                    curTrackPage = page;
                    mTracks.clear();
                    final List<Track> tracks = trackList.getTracks();

                    for (Track track :tracks) {
                        Log.e("doLoadedPage",new Gson().toJson(track));
                    }

                    LogUtil.d(TAG, "tracks size -- > " + tracks.size());

                    setOrder(trackList);
                    mTracks.addAll(tracks);
                    upTrackPage--;

                    curTrackPage++;
                    handlerAlbumDetailResult(mTracks);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }, mCurrentAlbumId, page);
    }

    private void setOrder(TrackList list) {
        List<Track> tracks = list.getTracks();
        for (int i = 0; i < tracks.size(); i++) {
            if (mSort.equals("time_desc")) {
                // Example: curTrackPage 2 and i 0 give position 20 in ascending order. With a
                // total of 45, descending order gives 45 - 20 - 1 = 24.
                tracks.get(i).setOrderPositionInAlbum(list.getTotalCount() - ((curTrackPage - 1) * 20 + i)-1);
            } else {
                tracks.get(i).setOrderPositionInAlbum(((curTrackPage - 1) * 20 + i));
            }
        }
    }

    private void setUpOrder(TrackList list) {
        List<Track> tracks = list.getTracks();
        for (int i = 0; i < tracks.size(); i++) {
            if (mSort.equals("time_desc")) {
                // Same formula as setOrder, but based on upTrackPage. doLoaded calls it before
                // decrementing that cursor.
                tracks.get(i).setOrderPositionInAlbum(list.getTotalCount() - ((upTrackPage - 1) * 20 + i)-1);
            } else {
                tracks.get(i).setOrderPositionInAlbum(((upTrackPage - 1) * 20 + i));
            }
        }
    }

    private void handlerLoaderMoreResult(int len) {
        for (IAlbumDetailViewCallback callback : mCallbacks) {
            callback.onLoaderMoreFinished(len);
        }
    }

    /**
     * Starts a new album from the given page by clearing the list and appending. upTrackPage is
     * set to the page before it.
     */
    @Override
    public void getAlbumDetail(int albumId, int page) {
        mTracks.clear();
        mCurrentAlbumId = albumId;
        curTrackPage = page;
        upTrackPage = page - 1;
        // Goes through the append path, so a success advances curTrackPage and reports the page
        // size through onLoaderMoreFinished.
        doLoaded(true);
    }

    private void handlerError(int errorCode, String errorMsg) {
        for (IAlbumDetailViewCallback callback : mCallbacks) {
            callback.onNetworkError(errorCode, errorMsg);
        }
    }

    private void handlerAlbumDetailResult(List<Track> tracks) {
        for (IAlbumDetailViewCallback callback : mCallbacks) {
            callback.onDetailListLoaded(tracks);
        }
    }

    @Override
    public void registerViewCallback(IAlbumDetailViewCallback detailViewCallback) {
        // A duplicate registration is ignored. A new callback immediately receives the stored
        // album, if one is set, but not the current track list.
        if (!mCallbacks.contains(detailViewCallback)) {
            mCallbacks.add(detailViewCallback);
            if (mTargetAlbum != null) {
                detailViewCallback.onAlbumLoaded(mTargetAlbum);
            }
        }
    }

    @Override
    public void unRegisterViewCallback(IAlbumDetailViewCallback detailViewCallback) {
        mCallbacks.remove(detailViewCallback);
    }

    /**
     * Only stores the album. Existing callbacks are not told; only callbacks registered later
     * receive it.
     */
    public void setTargetAlbum(Album targetAlbum) {
        this.mTargetAlbum = targetAlbum;
    }

    public int getCurTrackPage() {
        return curTrackPage;
    }

    public int getUpTrackPage() {
        return upTrackPage;
    }
}
