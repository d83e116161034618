// Stand-in for the audio-content SDK's XmNotificationCreater: builds the player's notification, which opens the given activity.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class XmNotificationCreater {
    private static XmNotificationCreater sInstance;

    private XmNotificationCreater() {
    }

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (sInstance == null) {
            sInstance = new XmNotificationCreater();
        }
        return sInstance;
    }

    public Notification initNotification(Context context, Class<?> activityClass) {
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, activityClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only an icon, the app label and a tap that opens the activity; the real SDK's player
        // notification also carries playback controls.
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(open)
                .build();
    }
}
