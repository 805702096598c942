package com.drasavik.lib_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.app.core.DownloadInfo;
import com.drasavik.lib_download.db.DownloadsDatabase;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The started service that keeps the process alive while downloads run. TaskDispatcher starts it
 * with the id of the download that began ("downloads_id"); the service then shows that download's
 * progress in a notification (one per download id) until it ends, and a completion notification
 * when it finishes (status 200). Once no followed download is running it stops itself.
 */
public class VDService extends Service {
    public static final String CHANNEL_ID = "download";
    private final Set<Integer> followed = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService poller;
    private ScheduledFuture<?> polling;

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent != null ? intent.getIntExtra("downloads_id", -1) : -1;
        if (id > 0) {
            followed.add(id);
            if (poller == null) {
                poller = Executors.newSingleThreadScheduledExecutor();
                polling = poller.scheduleWithFixedDelay(this::refresh, 0, 500, TimeUnit.MILLISECONDS);
            }
        }
        return START_NOT_STICKY;
    }

    /** Reads each followed download's row and shows its progress, or its end. */
    private void refresh() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        for (Integer id : followed) {
            DownloadInfo row = DownloadsDatabase.Companion.getInstance().downloadDao().getById(id);
            if (row == null) {
                followed.remove(id);
                manager.cancel(id);
                continue;
            }
            // The row keeps the status in speed and the total length in lastModified.
            int status = row.getSpeed();
            String name = row.getFilePath() != null ? new File(row.getFilePath()).getName() : String.valueOf(id);
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
            builder.setContentTitle(name);
            if (status == 200) {
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText("Download complete").setAutoCancel(true);
                followed.remove(id);
            } else if (status == 190 || status == 192) {
                long total = row.getLastModified();
                int percent = total > 0 ? (int) (row.getDownloadedBytes() * 100 / total) : 0;
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                        .setContentText(percent + "%").setProgress(100, percent, total <= 0);
            } else {
                // paused, failed or cancelled: the progress notification goes away
                followed.remove(id);
                manager.cancel(id);
                continue;
            }
            manager.notify(id, builder.build());
        }
        synchronized (this) {
            if (followed.isEmpty() && poller != null) {
                polling.cancel(false);
                poller.shutdown();
                poller = null;
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (poller != null) {
            poller.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
