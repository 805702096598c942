/*
 * A connect listener that DownloadManager3's migration registers before binding the FileDownloader
 * service. Its array maps each record's old download id to the record, whose priority already
 * holds the new id. On connect it copies the library's total and downloaded byte counts for the
 * old id into the new download row and saves it. It then cancels the old id's notification,
 * deletes the temp file and finally unbinds the service.
 */
package com.app.core;

import android.util.SparseArray;

import androidx.core.app.NotificationManagerCompat;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.ixtetro.DownloadRepository;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ConcurrentModificationException;

public final class SaveProgressTask extends FileDownloadConnectListener {
    final SparseArray<CalendarEvent> array;

    SaveProgressTask(SparseArray<CalendarEvent> $array) {
        super();
        this.array = $array;
    }

    @Override
    public void connected() {
        SparseArray<CalendarEvent> entries = array;
        int size = entries.size();
        int lastIndex = size - 1;
        // An empty array skips the loop and reaches the unbind at the end.
        if (0 <= lastIndex) {
            int index = 0;
            while (true) {
                // The array size is rechecked on each pass, and a change stops the iteration with
                // ConcurrentModificationException.
                if (entries.size() == size) {
                    int key = entries.keyAt(index);
                    CalendarEvent media = entries.valueAt(index);
                    DownloadsDatabase database = DownloadsDatabase.Companion.getInstance();
                    DownloadDao downloadDao = database.downloadDao();
                    DownloadInfo downloadInfo = downloadDao.getById(media.getPriority());
                    if (downloadInfo != null) {
                        long count = FileDownloader.getImpl().getTotal(key);
                        // Zero or negative totals are stored as -1.
                        if (count <= 0) {
                            count = -1;
                        }
                        downloadInfo.setLastModified(count);
                        downloadInfo.setDownloadedBytes(FileDownloader.getImpl().getSoFar(key));
                        DownloadRepository.INSTANCE.saveDownload(downloadDao, downloadInfo, 1, false);
                        NotificationManagerCompat.from(AppContextHolder.appContext.get()).cancel(key);
                        File fromFile = new File(FileDownloadUtils.getTempPath(media.getCategory()));
                        if (fromFile.exists()) {
                            fromFile.delete();
                        }
                    }
                    if (index != lastIndex) {
                        ++index;
                    } else {
                        // After the last entry the service is unbound and the method returns, so
                        // the trailing unbind runs only for an empty array.
                        FileDownloader.getImpl().unBindService();
                        return;
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
            }
        }
        FileDownloader.getImpl().unBindService();
    }

    @Override
    public void disconnected() {
    }
}
