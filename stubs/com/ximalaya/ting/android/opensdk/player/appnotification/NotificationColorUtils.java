// Stand-in for the audio-content SDK's NotificationColorUtils: only the flag the app sets before building the player notification.
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    public static boolean isTargerSDKVersion24More;
}
