package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置
 * The app's own switches, kept in the "app_settings" preferences (apart from the login data, so
 * clearing that keeps these):
 * - blackPtt: talk with the screen off; when false, another member's talk wakes the screen (false);
 * - otherTalkNotify: play the end tone when another member stops talking (true);
 * - jumpGroup: follow a member who talks in another channel, returning after a pause (false);
 * - voiceBroad: speak announcements aloud (true);
 * - sosMsg: the stored SOS list as JSON (see SosMsgManager), null when empty.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_BLACK_PTT = "black_ptt";
    private static final String KEY_OTHER_TALK_NOTIFY = "other_talk_notify";
    private static final String KEY_JUMP_GROUP = "jump_group";
    private static final String KEY_VOICE_BROAD = "voice_broad";
    private static final String KEY_SOS_MSG = "sos_msg";

    private static AppSettings sInstance;

    private final Context mAppContext;
    private final SharedPreferences mPrefs;

    private AppSettings(Context appContext) {
        mAppContext = appContext;
        mPrefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; a new application (e.g. after a restart) gets a new
     * one.
     */
    public static synchronized AppSettings getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new AppSettings(appContext);
        }
        return sInstance;
    }

    public boolean getBlackPtt() {
        return mPrefs.getBoolean(KEY_BLACK_PTT, false);
    }

    public boolean getOtherTalkNotify() {
        return mPrefs.getBoolean(KEY_OTHER_TALK_NOTIFY, true);
    }

    public boolean getJumpGroup() {
        return mPrefs.getBoolean(KEY_JUMP_GROUP, false);
    }

    public void setJumpGroup(boolean jumpGroup) {
        mPrefs.edit().putBoolean(KEY_JUMP_GROUP, jumpGroup).apply();
    }

    public boolean getVoiceBroad() {
        return mPrefs.getBoolean(KEY_VOICE_BROAD, true);
    }

    public String getSosMsg() {
        return mPrefs.getString(KEY_SOS_MSG, null);
    }

    public void setSosMsg(String sosMsg) {
        mPrefs.edit().putString(KEY_SOS_MSG, sosMsg).apply();
    }
}
