/*
 * Receives the click and dismissal events that NotificationReceiver forwards from notifications.
 */
package com.core.util.notice;

public interface NotificationCallback {
    void onNoticeClick();

    void onNoticeCancel();
}
