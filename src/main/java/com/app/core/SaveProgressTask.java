package com.app.core;

import android.util.SparseArray;

import com.drasavik.lib_download.db.DownloadsDatabase;

import java.io.File;
import java.util.ConcurrentModificationException;

/**
 * On connect, each migrated record gets its counts from the service copied into its download row.
 * Its notification is cancelled and the file at the resolved path is deleted, then the service
 * disconnects.
 */
public final class SaveProgressTask extends ConnectionStateListener {
    /**
     * Keys are the records' old priorities, used for service queries and notifications. The values
     * already carry the new ids used for getById.
     */
    final SparseArray<CalendarEvent> array;

    SaveProgressTask(SparseArray<CalendarEvent> $array) {
        super();
        this.array = $array;
    }

    @Override
    public void onConnected() {
        SparseArray<CalendarEvent> entries = array;
        int size = entries.size();
        int lastIndex = size - 1;
        // An empty array skips straight to disconnect.
        if (0 <= lastIndex) {
            int index = 0;
            while (true) {
                // The size is checked on every pass. A change to the array during the walk throws
                // ConcurrentModificationException.
                if (entries.size() == size) {
                    int key = entries.keyAt(index);
                    CalendarEvent media = entries.valueAt(index);
                    DownloadsDatabase database = DownloadsDatabase.Companion.getInstance();
                    DownloadDao downloadDao = database.downloadDao();
                    DownloadInfo downloadInfo = downloadDao.getById(media.getPriority());
                    if (downloadInfo != null) {
                        long count = ServiceConnector.getInstance().getLongCount(key);
                        // A non-positive count is stored as -1.
                        if (count <= 0) {
                            count = -1;
                        }
                        downloadInfo.setLastModified(count);
                        downloadInfo.setDownloadedBytes(ServiceConnector.getInstance().getLongValue(key));
                        DownloadRepository.saveDownloadOrDefault(DownloadRepository.INSTANCE, downloadDao, downloadInfo, 0, false, 12, (Object) null);
                        NotificationHelper.getInstance().cancel(key);
                        File fromFile = new File(UserAgents.resolvePath(media.getCategory()));
                        if (fromFile.exists()) {
                            fromFile.delete();
                        }
                    }
                    if (index != lastIndex) {
                        ++index;
                    } else {
                        ServiceConnector.getInstance().disconnectIfConnected();
                        return;
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
            }
        }
        ServiceConnector.getInstance().disconnectIfConnected();
    }

    @Override
    public void onDisconnected() {
    }
}
