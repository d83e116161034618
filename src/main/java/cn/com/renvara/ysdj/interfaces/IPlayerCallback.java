package cn.com.renvara.ysdj.interfaces;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

/**
 * What the player presenter tells its views: play state, the play list, the current track, the
 * play mode and the progress.
 */
public interface IPlayerCallback {

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayError();

    void nextPlay(Track track);

    void onPrePlay(Track track);

    void onListLoaded(List<Track> list);

    void onPlayModeChange(XmPlayListControl.PlayMode playMode);

    /** Both in milliseconds. */
    void onProgressChange(int currentProgress, int total);

    void onAdLoading();

    void onAdFinished();

    void updateListOrder(boolean isReverse);

    /** playIndex is the track's position in the play list. */
    void onTrackUpdate(Track track, int playIndex);
}
