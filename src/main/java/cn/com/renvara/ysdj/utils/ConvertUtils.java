package cn.com.renvara.ysdj.utils;

/**
 * 转换工具
 */
public class ConvertUtils {

    private static final String[] DIGITS = {
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"
    };

    /**
     * 数字转英文: spells every digit as an English word so a speech engine in a non-Chinese locale
     * reads ids digit by digit, e.g. "channel#105" becomes "channel# one zero five ". Other
     * characters are kept; null stays null.
     */
    public static String numTransEng(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(DIGITS[c - '0']).append(' ');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
