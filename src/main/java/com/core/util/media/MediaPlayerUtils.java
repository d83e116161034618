package com.core.util.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.core.XApp;

/**
 * 媒体播放工具
 * Plays one raw sound resource at a time with MediaPlayer on XApp's context: a new sound stops
 * the one playing, and the player is released when its sound ends.
 */
public class MediaPlayerUtils {

    private static final String TAG = "MediaPlayerUtils";
    private static final MediaPlayerUtils INSTANCE = new MediaPlayerUtils();

    private MediaPlayer mPlayer;

    private MediaPlayerUtils() {
    }

    public static MediaPlayerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void startPlay(int rawResId) {
        stopPlay();
        MediaPlayer player = MediaPlayer.create(XApp.getApplicationContext(), rawResId);
        if (player == null) {
            Log.e(TAG, "cannot play resource " + rawResId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
            }
        });
        mPlayer = player;
        player.start();
    }

    private synchronized void stopPlay() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    private synchronized void release(MediaPlayer mp) {
        if (mp == mPlayer) {
            mPlayer = null;
        }
        mp.release();
    }
}
