package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * 语言工具
 */
public class LanguageUtil {

    /**
     * The locale the app's resources use now, e.g. zh_CN or en_US; callers test toString() for
     * "zh" (Chinese) or "my" (Burmese).
     */
    public static Locale getCurrentSystemLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
