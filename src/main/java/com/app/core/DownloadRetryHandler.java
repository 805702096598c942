package com.app.core;

import com.drasavik.lib_download.db.DownloadsDatabase;

import java.util.Collection;
import java.util.List;

/**
 * Only status 403 is handled. Every other status, and every path below that does not rename,
 * returns false.
 */
public final class DownloadRetryHandler implements FailureHandler {

    public static final DownloadRetryHandler INSTANCE = new DownloadRetryHandler();

    @Override
    public boolean onFailure(DownloadEntity downloadEntity, int errorStatus, Throwable throwable) {
        Intrinsics.OooO0o(downloadEntity, "downloadEntity");
        if (errorStatus == 403) {
            DownloadLogger downloadLogger = DownloadLogger.INSTANCE;
            downloadLogger.logDownload(downloadEntity.getId() + " errorStatus == ERROR_STATUS_HTTP_FORBIDDEN", downloadEntity.getId());
            // If no media is tracked for this id, there is nothing to retry.
            CalendarEvent media = (CalendarEvent) DownloadManager3.INSTANCE.getMediaById().get(downloadEntity.getId());
            if (media != null) {
                downloadLogger.logDownload(downloadEntity.getId() + " DownloadManager.downloadsByDownloadId[task.id]?.let { entity ->", downloadEntity.getId());
                EventGroup group = DownloadDatabase.findGroup(DownloadDatabase.INSTANCE, media.getDescription(), false, 2, null);
                if (group != null) {
                    List<CalendarEvent> list = group.getEvents();
                    if (list != null && !((Collection<?>) list).isEmpty()) {
                        // Since the list is non-empty here, at most one element means exactly one
                        // event.
                        if (list.size() <= 1) {
                            // The rename happens only when Intrinsics.OooO00o is false for the two
                            // names; otherwise this falls through to false.
                            if (!Intrinsics.OooO00o(downloadEntity.getName(), list.get(0).getName())) {
                                downloadEntity.setName(list.get(0).getName());
                                // The mime type is cleared on both the entity and the stored row,
                                // together with the new title, so the two stay in step.
                                downloadEntity.setMimeType(null);
                                ItemDao itemDao = DownloadsDatabase.Companion.getInstance().itemDao();
                                DownloadInfo info = itemDao.getById(downloadEntity.getId());
                                if (info != null) {
                                    info.setTitle(downloadEntity.getName());
                                    info.setMimeType(null);
                                    DownloadManager4.INSTANCE.persistDownload(itemDao, info);
                                }
                                AnalyticsHelper.logEvent("download_start_403_retry", null, 2, null);
                                // This is the only path that returns true.
                                return true;
                            }
                        } else {
                            // With several events, the old media is deleted and each event passing
                            // accepts is submitted again. The method still returns false.
                            DownloadManager3.INSTANCE.deleteMedia(media);
                            AnalyticsHelper.logEvent("download_start_403_retry_multi", null, 2, null);
                            for (CalendarEvent media2 : list) {
                                if (DownloadDatabase.INSTANCE.accepts(media2)) {
                                    DownloadNotifier.submit(media2, media2.getLocation());
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private DownloadRetryHandler() {
    }
}
