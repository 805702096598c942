/*
 * Receives the deleted row count that DownloadManager3.deleteMedia delivers on the main thread.
 * When at least one row was removed, it drops the media record from completeds, downloadings,
 * mediaById and the description and name indexes, then posts an event. A count of zero leaves
 * every collection as it was.
 */
package com.app.core;

final class RemoveEntityCallback extends Lambda implements Function1 {
        final CalendarEvent media;

        public final void onRowsDeleted(Integer rows) {
                if (rows.intValue() > 0) {
                        DownloadManager3 manager = DownloadManager3.INSTANCE;
                        synchronized (manager) {
                                manager.getDownloadings().remove(media.getEventId());
                                DownloadLog.INSTANCE.logDownload(media.getPriority() + " downloadings.remove(entity.id) " + media.getEventId(), media.getPriority());
                                manager.getCompleteds().remove(media.getEventId());
                                DownloadLog.INSTANCE.logDownload(media.getPriority() + " completeds.remove(entity.id) " + media.getEventId(), media.getPriority());
                                Unit unit = Unit.INSTANCE;
                        }
                        // mediaById is keyed by download id, so its removal uses getPriority(),
                        // while the two arrays above use getEventId().
                        manager.getMediaById().remove(media.getPriority());
                        DownloadLog.INSTANCE.logDownload(media.getPriority() + " downloadsByDownloadId.remove(entity.downloadId) " + media.getEventId(), media.getPriority());
                        DownloadManager3 DownloadManager3 = com.app.core.DownloadManager3.INSTANCE;
                        String url = media.getDescription();
                        String str = url;
                        // Uses the same description and name keys that EnqueueTask and loading
                        // used, so the bucket entry is found.
                        DownloadManager3.removeIndexedFor(DownloadManager3, str, media, manager.getMediaByUrl());
                        String title = media.getName();
                        String str2 = title;
                        DownloadManager3.removeIndexedFor(DownloadManager3, str2, media, manager.getMediaByTitle());
                        BusPoster.post(new DownloadStartedEvent());
                }
        }

        RemoveEntityCallback(CalendarEvent $media) {
                super(1);
                this.media = $media;
        }

        @Override
        public Object invoke(Object obj) {
                onRowsDeleted((Integer) obj);
                return Unit.INSTANCE;
        }
}
