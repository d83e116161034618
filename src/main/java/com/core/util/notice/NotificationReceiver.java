/*
 * Handles the broadcasts fired when a posted notification is clicked or dismissed. A click removes
 * the notification by its shared id, then tells the callback. A dismissal only tells the callback.
 */
package com.core.util.notice;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收通知栏点击和删除事件.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private final NotificationCallback mCallback;

    /**
     * With this constructor the callback is null, so a click still removes the notification but no
     * listener is told.
     */
    public NotificationReceiver() {
        this(null);
    }

    public NotificationReceiver(NotificationCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The click intent is not set to auto-cancel, so the notification is removed here by the
        // shared id.
        if (action.equals(NotificationConfig.ACTION_ONCLICK)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NotificationConfig.ID);

            if (mCallback != null) mCallback.onNoticeClick();
        }
        if (action.equals(NotificationConfig.ACTION_DELETE)) {
            if (mCallback != null) mCallback.onNoticeCancel();
        }
    }

}
