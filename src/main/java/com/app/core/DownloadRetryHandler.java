/*
 * Reacts to a failed download, handling only HTTP 403 by finding the media mapped to the download
 * id and the event group named by its description. A group with exactly one event whose name
 * differs from the current url makes that name the new url, updates the stored row and returns
 * true; a group with several events deletes the media and submits every accepted event anew. Every
 * other path, including any other status, returns false.
 */
package com.app.core;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.ixtetro.DownloadRepository;

import java.util.Collection;
import java.util.List;

public final class DownloadRetryHandler implements FailureHandler {

    public static final DownloadRetryHandler INSTANCE = new DownloadRetryHandler();

    @Override
    public boolean onFailure(DownloadEntity downloadEntity, int errorStatus, Throwable throwable) {
        Intrinsics.checkNotNullParameter(downloadEntity, "downloadEntity");
        if (errorStatus == 403) {
            DownloadLog downloadLogger = DownloadLog.INSTANCE;
            downloadLogger.logDownload(downloadEntity.getId() + " errorStatus == ERROR_STATUS_HTTP_FORBIDDEN", downloadEntity.getId());
            // A download id with no media mapped to it ends handling here with false.
            CalendarEvent media = (CalendarEvent) DownloadManager3.INSTANCE.getMediaById().get(downloadEntity.getId());
            if (media != null) {
                downloadLogger.logDownload(downloadEntity.getId() + " DownloadManager.downloadsByDownloadId[task.id]?.let { entity ->", downloadEntity.getId());
                EventGroup group = DownloadDatabase.INSTANCE.findGroup(media.getDescription());
                if (group != null) {
                    List<CalendarEvent> list = group.getEvents();
                    if (list != null && !((Collection<?>) list).isEmpty()) {
                        // The list is non-empty at this point, so this branch means exactly one
                        // event.
                        if (list.size() <= 1) {
                            // When the one event's name already equals the url there is nothing
                            // new to try, and the method falls through to false.
                            if (!Intrinsics.areEqual(downloadEntity.getUrl(), list.get(0).getName())) {
                                downloadEntity.setUrl(list.get(0).getName());
                                // The redirect (kept in the row's mimeType) is cleared on both the
                                // entity and the stored row, together with the new url (the row's
                                // title), so the two stay in step.
                                downloadEntity.setRedirectUrl(null);
                                DownloadDao itemDao = DownloadsDatabase.Companion.getInstance().downloadDao();
                                DownloadInfo info = itemDao.getById(downloadEntity.getId());
                                if (info != null) {
                                    info.setTitle(downloadEntity.getUrl());
                                    info.setMimeType(null);
                                    DownloadRepository.INSTANCE.persistDownload(itemDao, info);
                                }
                                AnalyticsHelper.logSimpleEvent("download_start_403_retry");
                                return true;
                            }
                        } else {
                            // The multi-event path deletes the original media before submitting
                            // each accepted event with its location, and still returns false.
                            DownloadManager3.INSTANCE.deleteMedia(media);
                            AnalyticsHelper.logSimpleEvent("download_start_403_retry_multi");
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
