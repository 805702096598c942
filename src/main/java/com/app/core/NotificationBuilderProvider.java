/*
 * Supplies a platform Notification.Builder to callers that build notifications.
 */
package com.app.core;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder getNotificationBuilder();
}
