/*
 * Constants shared by the code that posts chat notifications and the receiver that handles them.
 */
package com.core.util.notice;

import com.core.XApp;

public class NotificationConfig {
    public static final int ID = XApp.getApplicationContext().hashCode();
    public static final String ACTION_ONCLICK = "notification_clicked";
    public static final String ACTION_DELETE = "notification_cancelled";
}
