/*
 * Views register callbacks and send commands, and the commands go straight to XmPlayerManager. The
 * presenter is added as the manager's status listener in its constructor and passes the player's
 * events on to every registered view. Each loop iterates over a copy of the callback list. The
 * list is written to the preferences only by setPlayList and reversePlayList. The index is also
 * rewritten by onSoundSwitch each time a track starts.
 */
package cn.com.renvara.ysdj.presenters;

import android.content.Context;

import cn.com.renvara.ysdj.data.XimalayApi;
import cn.com.renvara.ysdj.interfaces.IPlayerCallback;
import cn.com.renvara.ysdj.interfaces.IPlayerPresenter;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.core.XApp;
import com.core.util.gson.GsonUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one player presenter, on the SDK's XmPlayerManager. The last track list given to the
 * player is kept in the preferences under "player" (JSON) and the current index under "position",
 * so the home's mini player can offer it again after a restart. Every track that starts is added to
 * the listening history.
 */
public class PlayerPresenter implements IPlayerPresenter, IXmPlayerStatusListener {

    private static PlayerPresenter sPlayerPresenter;

    private final Context mContext;
    private final XmPlayerManager mPlayerManager;
    private final List<IPlayerCallback> mCallbacks = new ArrayList<>();
    /**
     * True while the loaded list is the reverse of the one last given to setPlayList. Views learn
     * it through updateListOrder, and each new list clears it.
     */
    private boolean mIsReverse;

    private PlayerPresenter(Context context) {
        mContext = context;
        // Because the presenter registers here, status events reach it from construction on,
        // whether or not any view is registered.
        mPlayerManager = XmPlayerManager.getInstance(context);
        mPlayerManager.addPlayerStatusListener(this);
    }

    /** One presenter per application (a new application, as in a new process, gets a new one). */
    public static synchronized PlayerPresenter getPlayerPresenter() {
        Context app = XApp.getApplicationContext();
        if (sPlayerPresenter == null || sPlayerPresenter.mContext != app) {
            sPlayerPresenter = new PlayerPresenter(app);
        }
        return sPlayerPresenter;
    }

    /** A new view is told the play list, the current sound, the play mode and the play state at once. */
    @Override
    public void registerViewCallback(IPlayerCallback callback) {
        // Registering the same callback twice is ignored, so it is not sent the initial state
        // again.
        if (callback == null || mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
        if (hasPlayList()) {
            callback.onListLoaded(mPlayerManager.getPlayList());
            // A negative current index is reported as 0.
            callback.onTrackUpdate(currentTrack(), Math.max(0, mPlayerManager.getCurrentIndex()));
            // The list, track and progress are sent only when the player holds a sound. The play
            // mode and play state below are always sent, and pause is reported whenever nothing is
            // playing.
            callback.onProgressChange(mPlayerManager.getPlayCurrPosition(), mPlayerManager.getDuration());
        }
        callback.onPlayModeChange(mPlayerManager.getPlayMode());
        if (mPlayerManager.isPlaying()) {
            callback.onPlayStart();
        } else {
            callback.onPlayPause();
        }
    }

    @Override
    public void unRegisterViewCallback(IPlayerCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Makes list the play list, the track at index current (not yet playing), and keeps it in the preferences. */
    public void setPlayList(List<Track> list, int index) {
        // A null list or an out-of-range index changes nothing, not even the stored list.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        mIsReverse = false;
        SharedPreferencesUtil.setString(mContext, "player", GsonUtil.GsonString(list));
        SharedPreferencesUtil.setInt(mContext, "position", index);
        // This only loads the list. Playback starts when play() is called, as playByAlbumId does
        // right after.
        mPlayerManager.setPlayList(list, index);
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onListLoaded(list);
            callback.updateListOrder(mIsReverse);
        }
    }

    /** True when the player holds a sound (a track of a list or a live radio). */
    public boolean hasPlayList() {
        return mPlayerManager.getCurrSound() != null;
    }

    @Override
    public void play() {
        mPlayerManager.play();
    }

    @Override
    public void pause() {
        mPlayerManager.pause();
    }

    @Override
    public void stop() {
        mPlayerManager.stop();
    }

    @Override
    public void playPre() {
        mPlayerManager.playPre();
    }

    @Override
    public void playNext() {
        mPlayerManager.playNext();
    }

    @Override
    public void switchPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayerManager.setPlayMode(mode);
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayModeChange(mPlayerManager.getPlayMode());
        }
    }

    @Override
    public void getPlayList() {
        List<Track> list = mPlayerManager.getPlayList();
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onListLoaded(list);
        }
    }

    @Override
    public void playByIndex(int index) {
        mPlayerManager.play(index);
    }

    @Override
    public void seekTo(int progress) {
        mPlayerManager.seekTo(progress);
    }

    @Override
    public boolean isPlaying() {
        return mPlayerManager.isPlaying();
    }

    /** Turns the play list around, keeping the current track and whether it plays. */
    @Override
    public void reversePlayList() {
        // An empty list returns at once, so the stored list and the reverse flag stay as they
        // were.
        List<Track> list = mPlayerManager.getPlayList();
        if (list.isEmpty()) {
            return;
        }
        Collections.reverse(list);
        // The current track keeps its place under the reversed order. For example, with 5 tracks
        // and current index 1, the new index is 5 - 1 - 1 = 3.
        int index = list.size() - 1 - mPlayerManager.getCurrentIndex();
        // The playing state is read before the list is handed back, because that choice decides
        // which call follows.
        boolean playing = mPlayerManager.isPlaying();
        SharedPreferencesUtil.setString(mContext, "player", GsonUtil.GsonString(list));
        SharedPreferencesUtil.setInt(mContext, "position", index);
        // A list that was playing is passed to playList so the same track goes on playing. A
        // paused list is only loaded with setPlayList.
        if (playing) {
            mPlayerManager.playList(list, index);
        } else {
            mPlayerManager.setPlayList(list, index);
        }
        // The flag is toggled, not set, so reversing twice reports the original order again.
        mIsReverse = !mIsReverse;
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onListLoaded(list);
            callback.updateListOrder(mIsReverse);
        }
    }

    /** Plays the first page of an album's tracks from its first track. */
    @Override
    public void playByAlbumId(long albumId) {
        XimalayApi.getXimalayApi().getAlbumDetail(new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // A null or empty reply leaves the current list and playback unchanged.
                if (trackList != null && !trackList.getTracks().isEmpty()) {
                    setPlayList(trackList.getTracks(), 0);
                    play();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed album request reaches the views as a play error, the same signal a
                // player failure sends.
                for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPlayError();
                }
            }
        }, albumId, 1);
    }

    /**
     * The current sound as a track: a live radio is shown as one (its name as the title, its
     * programme as the announcer), since the views show tracks.
     */
    private Track currentTrack() {
        PlayableModel sound = mPlayerManager.getCurrSound();
        if (sound instanceof Track) {
            return (Track) sound;
        }
        if (sound instanceof Radio) {
            Radio radio = (Radio) sound;
            Track track = new Track();
            track.setDataId(radio.getDataId());
            track.setTrackTitle(radio.getRadioName());
            Announcer announcer = new Announcer();
            announcer.setNickname(radio.getProgramName());
            track.setAnnouncer(announcer);
            track.setCoverUrlSmall(radio.getCoverUrlSmall());
            // The radio's large cover fills both the middle and the large slot.
            track.setCoverUrlMiddle(radio.getCoverUrlLarge());
            track.setCoverUrlLarge(radio.getCoverUrlLarge());
            return track;
        }
        // Any other kind of sound, or no sound at all, gives null. onSoundSwitch then reports
        // nothing, and registerViewCallback passes the null on.
        return null;
    }

    // ---- the player's status ----------------------------------------------------------------------

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        Track track = currentTrack();
        if (track == null) {
            return;
        }
        // The index is clamped as in registerViewCallback, so views never receive a negative
        // position.
        int index = Math.max(0, mPlayerManager.getCurrentIndex());
        // Only real tracks update the stored index and the listening history. A radio is shown to
        // the views but is not recorded.
        if (curModel instanceof Track) {
            SharedPreferencesUtil.setInt(mContext, "position", index);
            HistoryPresenter.getHistoryPresenter().addHistory(track);
        }
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onTrackUpdate(track, index);
        }
    }

    @Override
    public void onPlayStart() {
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStart();
        }
    }

    @Override
    public void onPlayPause() {
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayPause();
        }
    }

    @Override
    public void onPlayStop() {
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStop();
        }
    }

    /**
     * Completion, preparing and buffering events are not passed on to the views.
     */
    @Override
    public void onSoundPlayComplete() {
    }

    @Override
    public void onSoundPrepared() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onProgressChange(currPos, duration);
        }
    }

    @Override
    public boolean onError(XmPlayerException e) {
        // Views learn only that an error happened; the exception itself is not passed to them.
        for (IPlayerCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayError();
        }
        return false;
    }
}
