package com.app.core;

import com.ixtetro.DownloadRepository;
import com.drasavik.lib_parser.room.MediaDatabase;

/**
 * Registers a download and indexes its record. Nothing happens when addDownload returns zero or
 * less.
 */
final class EnqueueTask extends Lambda implements Function0 {
        final CalendarEvent media;

        public final void enqueueDownload() {
                DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
                request.setName(media.getName());
                request.setUrl(media.getName());
                request.setFilePath(media.getCategory());
                DownloadRepository repository = DownloadRepository.INSTANCE;
                int addDownload = repository.addDownload(request);
                if (addDownload > 0) {
                        // The new task id is stored as priority and persisted before indexing, so
                        // mediaById and later priority lookups use the same id.
                        media.setPriority(addDownload);
                        ResourceDao resourceDao = MediaDatabase.Companion.getInstance().resourceDao();
                        resourceDao.update(media);
                        AppLog.Companion logger = AppLog.Companion;
                        logger.log("downloadsId:" + addDownload + " enqueue");
                        Integer key = addDownload;
                        // mediaById is a synchronized map, so this put sits outside the lock.
                        // downloadings has no locking of its own and needs the lock.
                        DownloadManager3.INSTANCE.getMediaById().put(key, media);
                        DownloadLogger.INSTANCE.logDownload(addDownload + " downloadsByDownloadId[downloadId] = media", (long) addDownload);
                        DownloadManager3 manager = DownloadManager3.INSTANCE;
                        synchronized (manager) {
                                manager.getDownloadings().put(media.getEventId(), media);
                                DownloadLogger.INSTANCE.logDownload(addDownload + " downloadings.put(media.id, media) media.id:" + media.getEventId(), (long) addDownload);
                                Unit unit = Unit.INSTANCE;
                        }
                        String url = media.getDescription();
                        String str = url;
                        DownloadManager3 manager2 = DownloadManager3.INSTANCE;
                        // putIndexed synchronizes on the manager itself.
                        DownloadManager3.putIndexedFor(manager2, str, media, manager2.getMediaByUrl());
                        String title = media.getName();
                        String str2 = title;
                        DownloadManager3.putIndexedFor(manager2, str2, media, manager2.getMediaByTitle());
                        logger.log("onDownloadTaskQueue:" + media.getEventId());
                        BusPoster.post(new DownloadStartedEvent());
                        AnalyticsReporter.reportDownloadStarted(media);
                }
        }

        EnqueueTask(CalendarEvent $media) {
                super(0);
                this.media = $media;
        }

        @Override
        public Object invoke() {
                enqueueDownload();
                return Unit.INSTANCE;
        }
}
