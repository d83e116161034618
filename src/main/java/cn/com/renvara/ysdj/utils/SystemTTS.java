package cn.com.renvara.ysdj.utils;

import android.content.Context;

import com.core.XApp;
import com.core.util.tts.TTSManager;

/**
 * 系统语音播报
 * Speaks announcements (channel changes, monitoring, received texts) with the system speech
 * engine held by TTSManager. Nothing is spoken while voice broadcast is off in AppSettings;
 * outside Chinese locales the digits are spelled out in English first.
 */
public class SystemTTS {

    public static void speak(String text) {
        Context context = XApp.getApplicationContext();
        if (context == null || text == null) {
            return;
        }
        if (!AppSettings.getInstance(context).getVoiceBroad()) {
            return;
        }
        if (!LanguageUtil.getCurrentSystemLanguage(context).toString().contains("zh")) {
            text = ConvertUtils.numTransEng(text);
        }
        TTSManager.getInstance().speak(text);
    }
}
