// Stand-in for the audio-content SDK's XmPlayerManager: keeps the play list, the current index, position and state,
// and tells its listeners on the main thread. Audio output is a device: nothing sounds, and the position moves only
// when told (seekTo, seekToByPercent). getInstance(context) also gives CommonRequest its context.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    /** onError code: playList/play(index) got no sound at the given index. */
    public static final int ERROR_NO_SOUND = 1;

    private static XmPlayerManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<PlayableModel> mSounds = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mIndex = -1;
    private int mPosition;
    private boolean mPlaying;
    private XmPlayListControl.PlayMode mPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private int mNotificationId;
    private Notification mNotification;
    private XmDownloadManager mBusinessHandle;

    private XmPlayerManager(Context context) {
        mContext = context;
    }

    /** One player per application (a new application context, as in a new process, gets a new player). */
    public static synchronized XmPlayerManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new XmPlayerManager(app);
            CommonRequest.getInstanse().init(app, null);
        }
        return sInstance;
    }

    /** Keeps the notification the player service would show while playing. */
    public void init(int notificationId, Notification notification) {
        mNotificationId = notificationId;
        mNotification = notification;
    }

    public void setCommonBusinessHandle(XmDownloadManager handle) {
        mBusinessHandle = handle;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.remove(listener);
    }

    /** Makes list the play list and plays the sound at startIndex. */
    public void playList(List<Track> list, int startIndex) {
        startList(list, startIndex, true);
    }

    /** Makes list the play list with the sound at startIndex current, paused. */
    public void setPlayList(List<Track> list, int startIndex) {
        startList(list, startIndex, false);
    }

    /** Plays a live radio: it becomes the whole play list. The schedule arguments are ignored (no schedules). */
    public void playLiveRadioForSDK(Radio radio, int scheduleDay, int scheduleIndex) {
        startList(radio == null ? null : Collections.singletonList(radio), 0, true);
    }

    public void play() {
        if (getCurrSound() != null && !mPlaying) {
            mPlaying = true;
            tell(l -> l.onPlayStart());
        }
    }

    public void play(int index) {
        if (index >= 0 && index < mSounds.size()) {
            switchTo(index, true);
        } else {
            tellError("no sound at index " + index);
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            tell(l -> l.onPlayPause());
        }
    }

    public void stop() {
        if (getCurrSound() != null) {
            mPlaying = false;
            mPosition = 0;
            tell(l -> l.onPlayStop());
        }
    }

    public void playNext() {
        int next = step(1);
        if (next >= 0) {
            switchTo(next, true);
        }
    }

    public void playPre() {
        int pre = step(-1);
        if (pre >= 0) {
            switchTo(pre, true);
        }
    }

    public boolean hasNextSound() {
        return step(1) >= 0;
    }

    public boolean hasPreSound() {
        return step(-1) >= 0;
    }

    /** Moves the position of the current track (milliseconds, kept within the track); a live radio has none. */
    public void seekTo(int position) {
        final int duration = getDuration();
        if (duration > 0) {
            mPosition = Math.max(0, Math.min(position, duration));
            final int now = mPosition;
            tell(l -> l.onPlayProgress(now, duration));
        }
    }

    public void seekToByPercent(float percent) {
        seekTo((int) (getDuration() * percent));
    }

    /** Milliseconds. */
    public int getPlayCurrPosition() {
        return mPosition;
    }

    /** Milliseconds of the current track; 0 for a live radio or no sound. */
    public int getDuration() {
        PlayableModel sound = getCurrSound();
        return sound instanceof Track ? ((Track) sound).getDuration() * 1000 : 0;
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        if (mode != null) {
            mPlayMode = mode;
        }
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mSounds.size() ? mSounds.get(mIndex) : null;
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    /** The tracks of the play list (empty while a live radio plays). */
    public List<Track> getPlayList() {
        List<Track> tracks = new ArrayList<>();
        for (PlayableModel sound : mSounds) {
            if (sound instanceof Track) {
                tracks.add((Track) sound);
            }
        }
        return tracks;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops and forgets the play list and the listeners. */
    public void release() {
        if (mPlaying) {
            mPlaying = false;
            tell(l -> l.onPlayStop());
        }
        mSounds.clear();
        mIndex = -1;
        mPosition = 0;
        mListeners.clear();
    }

    private void startList(List<? extends PlayableModel> list, int index, boolean play) {
        if (list == null || index < 0 || index >= list.size()) {
            tellError("no sound at index " + index);
            return;
        }
        mSounds.clear();
        mSounds.addAll(list);
        mIndex = -1;
        switchTo(index, play);
    }

    private void switchTo(int index, boolean play) {
        final PlayableModel last = getCurrSound();
        mIndex = index;
        mPosition = 0;
        mPlaying = play;
        final PlayableModel current = getCurrSound();
        tell(l -> l.onSoundSwitch(last, current));
        tell(l -> l.onSoundPrepared());
        if (play) {
            tell(l -> l.onPlayStart());
        }
    }

    /** The index playNext (+1) or playPre (-1) goes to under the play mode, or -1 for none. */
    private int step(int direction) {
        int size = mSounds.size();
        if (mIndex < 0 || size == 0) {
            return -1;
        }
        switch (mPlayMode) {
            case PLAY_MODEL_RANDOM:
                if (size == 1) {
                    return -1;
                }
                int other = mRandom.nextInt(size - 1);
                return other >= mIndex ? other + 1 : other;
            case PLAY_MODEL_LIST_LOOP:
            case PLAY_MODEL_SINGLE_LOOP:
                return size == 1 ? -1 : (mIndex + direction + size) % size;
            default:
                int i = mIndex + direction;
                return i >= 0 && i < size ? i : -1;
        }
    }

    private interface Event {
        void tell(IXmPlayerStatusListener listener);
    }

    private void tell(final Event event) {
        mHandler.post(() -> {
            for (IXmPlayerStatusListener listener : mListeners) {
                event.tell(listener);
            }
        });
    }

    private void tellError(String message) {
        final XmPlayerException error = new XmPlayerException(ERROR_NO_SOUND, message);
        tell(l -> l.onError(error));
    }
}
