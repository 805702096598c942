/*
 * Sets custom RemoteViews as a notification's heads-up content by writing the public field
 * directly.
 */
package com.app.core;

import android.app.Notification;
import android.widget.RemoteViews;

public final class HeadsUpCompat {
    public static void setHeadsUpContentView(Notification notification, RemoteViews remoteViews) {
        notification.headsUpContentView = remoteViews;
    }
}
