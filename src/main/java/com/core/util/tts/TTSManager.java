package com.core.util.tts;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.core.XApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报管理
 * One Android TextToSpeech engine for the whole app, on XApp's context. Text given before the
 * engine is ready is kept and spoken once it is; a new text cuts off the one being spoken.
 */
public class TTSManager {

    private static final String TAG = "TTSManager";
    private static final TTSManager INSTANCE = new TTSManager();

    private TextToSpeech mTts;
    private boolean mReady = false;
    private final List<String> mPending = new ArrayList<>();

    private TTSManager() {
    }

    public static TTSManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the engine; does nothing when it is already started.
     */
    public synchronized void init() {
        if (mTts != null) {
            return;
        }
        mReady = false;
        mTts = new TextToSpeech(XApp.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
    }

    private synchronized void onEngineInit(int status) {
        if (status != TextToSpeech.SUCCESS || mTts == null) {
            Log.e(TAG, "TextToSpeech init failed: " + status);
            return;
        }
        int result = mTts.setLanguage(Locale.getDefault());
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e(TAG, "language not supported: " + Locale.getDefault());
        }
        mReady = true;
        for (String text : mPending) {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
        mPending.clear();
    }

    /**
     * Speaks text, dropping whatever is still being spoken or queued. Starts the engine first if
     * needed.
     */
    public synchronized void speak(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (mTts == null) {
            init();
        }
        if (mReady) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            mPending.clear();
            mPending.add(text);
        }
    }

    /**
     * Stops speaking and releases the engine; a later speak() starts a new one.
     */
    public synchronized void onDestroy() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
        mPending.clear();
    }
}
