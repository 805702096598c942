/*
 * Holds the settings for a foreground-service notification: its id, the channel id and name, an
 * optional prebuilt Notification, and a flag for whether the channel id should be recreated.
 * Instances come only from Builder.build, which supplies defaults for a null channel id or name
 * and for a zero notification id. If no notification was supplied, getNotification builds a
 * default one on first use and caches it in the config. The channel id must therefore already be
 * set before that first call.
 */
package com.app.core;

import android.app.Notification;
import android.content.Context;

public class ForegroundServiceConfig {

    private int notificationId;
    private String notificationChannelId;
    private String notificationChannelName;
    private Notification notification;
    // 是否需要更新当前渠道id
    private boolean needRecreateChannelId;

    /**
     * The default notification takes its title and text from the StringIds resources and uses a
     * platform arrow icon. The Notification.Builder constructor that takes a channel id requires
     * API level 26 or later.
     */
    private Notification buildDefaultNotification(Context context) {
        String notificationTitle = context.getString(StringIds.NOTIFICATION_TITLE);
        String notificationText = context.getString(StringIds.NOTIFICATION_TEXT);
        Notification.Builder builder = new Notification.Builder(context, notificationChannelId);
        builder.setContentTitle(notificationTitle).setContentText(notificationText).setSmallIcon(android.R.drawable.arrow_down_float);
        return builder.build();
    }

    public Notification getNotification(Context context) {
        // Only the first call made while no notification is set builds one. Later calls return the
        // cached instance, even if the channel id has changed in the meantime.
        if (notification == null) {
            if (Logger2.DEBUG) {
                Logger2.log(this, "build default notification");
            }
            notification = buildDefaultNotification(context);
        }
        return notification;
    }

    /**
     * Private, so every config passes through Builder.build and gets its defaults applied.
     */
    private ForegroundServiceConfig() {
    }

    public void setNotificationChannelId(String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    public boolean isNeedRecreateChannelId() {
        return needRecreateChannelId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNeedRecreateChannelId(boolean needRecreateChannelId) {
        this.needRecreateChannelId = needRecreateChannelId;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setNotificationChannelName(String notificationChannelName) {
        this.notificationChannelName = notificationChannelName;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String toString() {
        return "ForegroundServiceConfig{" +
                "notificationId=" + notificationId +
                ", notificationChannelId='" + notificationChannelId + '\'' +
                ", notificationChannelName='" + notificationChannelName + '\'' +
                ", notification=" + notification +
                ", needRecreateChannelId=" + needRecreateChannelId +
                '}';
    }

    public static class Builder {

        private int notificationId;
        private String notificationChannelId;
        private String notificationChannelName;
        private Notification notification;
        private boolean needRecreateChannelId;

        /**
         * Defaults apply field by field. A null channel id becomes "filedownloader_channel", a
         * null name becomes "Filedownloader", and id 0 becomes the arrow icon's resource id, so a
         * config never ends up with id 0. The notification stays null unless one was set, which
         * leaves the default to getNotification.
         */
        public ForegroundServiceConfig build() {
            ForegroundServiceConfig config = new ForegroundServiceConfig();
            config.setNotificationChannelId(notificationChannelId == null ? "filedownloader_channel" : notificationChannelId);
            config.setNotificationChannelName(notificationChannelName == null ? "Filedownloader" : notificationChannelName);
            config.setNotificationId(notificationId == 0 ? android.R.drawable.arrow_down_float : notificationId);
            config.setNeedRecreateChannelId(needRecreateChannelId);
            config.setNotification(notification);
            return config;
        }

        public Builder setNeedRecreateChannelId(boolean needRecreateChannelId) {
            this.needRecreateChannelId = needRecreateChannelId;
            return this;
        }
    }
}
