/*
 * Single callback through which a history presenter delivers loaded tracks to its view.
 */
package cn.com.renvara.ysdj.interfaces;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface IHistoryCallback {

    void onHistoriesLoaded(List<Track> tracks);

}
