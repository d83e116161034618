package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseBooleanArray;

import cn.com.renvara.ysdj.R;

/**
 * 提示音播放
 * Short prompt tones from res/raw on one SoundPool: talk start (ptt_talk), talk end
 * (me_stop_talk), talk cut off by another member (interrupt), temporary call coming in
 * (in_call), SOS received (sos) and the long SOS beep (long_sos), which stopLongSos() cuts off.
 * A tone that SoundPool refuses because it has not loaded yet plays as soon as it has.
 */
public class SoundPoolPlayer {

    private static SoundPoolPlayer sInstance;

    private final Context mAppContext;
    private final SoundPool mSoundPool;
    private final SparseBooleanArray mLoaded = new SparseBooleanArray();
    private final SparseBooleanArray mPending = new SparseBooleanArray();

    private final int mPttTalk;
    private final int mMeStopTalk;
    private final int mInterrupt;
    private final int mInCall;
    private final int mSos;
    private final int mLongSos;
    private int mLongSosStream = 0;

    @SuppressWarnings("deprecation")
    private SoundPoolPlayer(Context appContext) {
        mAppContext = appContext;
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                onLoaded(sampleId, status);
            }
        });
        mPttTalk = mSoundPool.load(appContext, R.raw.ptt_talk, 1);
        mMeStopTalk = mSoundPool.load(appContext, R.raw.me_stop_talk, 1);
        mInterrupt = mSoundPool.load(appContext, R.raw.interrupt, 1);
        mInCall = mSoundPool.load(appContext, R.raw.in_call, 1);
        mSos = mSoundPool.load(appContext, R.raw.sos, 1);
        mLongSos = mSoundPool.load(appContext, R.raw.long_sos, 1);
    }

    /**
     * One player per application context.
     */
    public static synchronized SoundPoolPlayer getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            if (sInstance != null) {
                sInstance.mSoundPool.release();
            }
            sInstance = new SoundPoolPlayer(appContext);
        }
        return sInstance;
    }

    /** 开始讲话提示音 */
    public void playPttTalk() {
        play(mPttTalk);
    }

    /** 讲话结束提示音 */
    public void playMeStopTalk() {
        play(mMeStopTalk);
    }

    /** 被打断提示音 */
    public void playInterrupt() {
        play(mInterrupt);
    }

    /** 临时呼叫提示音 */
    public void playInCall() {
        play(mInCall);
    }

    /** 收到 SOS 提示音 */
    public void playSos() {
        play(mSos);
    }

    /** SOS 长滴声: stops a long beep still sounding and starts it again. */
    public synchronized void playLongSos() {
        stopLongSos();
        mLongSosStream = play(mLongSos);
    }

    public synchronized void stopLongSos() {
        if (mLongSosStream != 0) {
            mSoundPool.stop(mLongSosStream);
            mLongSosStream = 0;
        }
        mPending.delete(mLongSos);
    }

    /**
     * Plays the sound once and returns its stream id. When SoundPool refuses it because it is not
     * loaded yet, it returns 0 and the sound plays on load.
     */
    private synchronized int play(int soundId) {
        int stream = mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        if (stream == 0 && !mLoaded.get(soundId)) {
            mPending.put(soundId, true);
        }
        return stream;
    }

    private synchronized void onLoaded(int soundId, int status) {
        if (status != 0) {
            return;
        }
        mLoaded.put(soundId, true);
        if (mPending.get(soundId)) {
            mPending.delete(soundId);
            int stream = mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            if (soundId == mLongSos) {
                mLongSosStream = stream;
            }
        }
    }
}
