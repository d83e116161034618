/*
 * String key constants kept in one place so code that writes a value and code that reads it use
 * the same name.
 */
package cn.com.renvara.ysdj.main;

public class BundleKey {
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String CHANNEL_ID = "channelId";
    public static final String CHANNEL_INFO = "channelInfo";
    public static final String LOCATION_ALARM = "alarm";
}
