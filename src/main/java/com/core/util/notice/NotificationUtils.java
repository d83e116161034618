/*
 * Posts chat messages as notifications whose click and delete broadcasts go to
 * NotificationReceiver. initBroadcastReceiver must run first. It stores the context and sets the
 * static flag that receiveChatMessage checks. It also opens the app's settings page if
 * notifications are disabled. destroy clears the flag, and messages are then dropped until
 * initialization runs again.
 */
package com.core.util.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.core.R;
import com.core.util.log.Logger;

/**
 * 通知栏消息工具类.
 */
public class NotificationUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    /**
     * True between initBroadcastReceiver and destroy; receiveChatMessage posts only while it is
     * true.
     */
    private static boolean isNotification = false;

    private static boolean isNotification() {
        return isNotification;
    }

    private static void setIsNotification(boolean boo) {
        isNotification = boo;
    }

    public static void initBroadcastReceiver(Context applicationContext) {
        // Repeat calls return early, so the settings page is opened at most once per
        // initialization.
        if (isNotification())
            return;

        Logger.e("initBroadcastReceiver");
        context = applicationContext;
        setIsNotification(true);
        checkEnabled();
    }

    /**
     * 通知被关闭时打开应用详情设置页
     */
    private static void checkEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean openNotificationSettingsForApp = manager.areNotificationsEnabled();
        if (!openNotificationSettingsForApp) {
            // The package URI points the details screen at this app.
            Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", context.getPackageName(), null));
            // Required when starting an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void destroy() {
        if (isNotification()) {
            setIsNotification(false);
        }
    }

    /**
     * 在通知栏显示聊天消息
     */
    public static void receiveChatMessage(String title, String message) {
        // Before initialization the context is unset, so the message is silently dropped.
        if (!isNotification()) return;

        Intent onClickIntent = new Intent(context, NotificationReceiver.class);
        onClickIntent.setAction(NotificationConfig.ACTION_ONCLICK);
        // Both PendingIntents use request code 0 but differ in action, so they stay distinct;
        // FLAG_ONE_SHOT lets each fire only once.
        PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_ONE_SHOT);

        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction(NotificationConfig.ACTION_DELETE);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(context, "chatMassage")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentIntent(onClickPendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .build();

        // Every message uses the same id, so a new one replaces the previous notification, and the
        // receiver cancels it by that id.
        manager.notify(NotificationConfig.ID, notification);
    }
}
