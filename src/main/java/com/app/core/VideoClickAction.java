/*
 * Background task run after a video click. It copies DownloadManager3's completed CalendarEvents
 * under the manager lock and checks each for a missing file. It then copies the M3U8 manager's
 * completed tasks and checks each with M3U8MediaViewBinder.isDownloaded. The first hit posts
 * UpdateEvent(false, 1, null) and stops; otherwise UpdateEvent(false) is posted, as at the end of
 * DownloadViewModel's refresh. The single INSTANCE is reused for every click.
 */
package com.app.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

final class VideoClickAction extends Lambda<Unit> implements Function0<Unit> {
    public static final VideoClickAction INSTANCE = new VideoClickAction();

    public final void collectPlayableItems() {
        ArrayList mediaItems = new ArrayList();
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        synchronized (manager) {
            SparseArray<CalendarEvent> completeds = manager.getCompleteds();
            int size = completeds.size();
            int last = size - 1;
            // An empty array skips the copy; otherwise indices run upward, so items keep ascending
            // key order, unlike the view model's reverse walk.
            if (last >= 0) {
                int index = 0;

                while (true) {
                    // The size is rechecked on each step, and any change throws
                    // ConcurrentModificationException.
                    if (size != completeds.size()) {
                        throw new ConcurrentModificationException();
                    }

                    completeds.keyAt(index);
                    mediaItems.add((CalendarEvent) completeds.valueAt(index));
                    if (index == last) {
                        break;
                    }

                    index++;
                }
            }

            Unit unit = Unit.INSTANCE;
        }

        DownloadLog.INSTANCE.logLoad("DownloadViewModel onVideoClicked :synchronized(DownloadManager) end");

        for (CalendarEvent mediaEntity : (ArrayList<CalendarEvent>) mediaItems) {
            AppLogger.Logger logger = AppLogger.INSTANCE;
            String path = mediaEntity.getCategory();
            // A null category fails this check and ends the task before any event is posted.
            Intrinsics.checkNotNull(path);
            logger.debug("mediaEntity.path!!" + path);
            if (DownloadChecks.isFileMissing(mediaEntity)) {
                BusPoster.post(new UpdateEvent(false, 1, null));
                return;
            }
        }

        ArrayList m3u8Downloadeds = new ArrayList();
        M3u8Manager m3u8Manager = M3u8Manager.INSTANCE;
        // This lock is taken only after the manager lock is released, unlike the nested locking in
        // DownloadViewModel's refresh.
        synchronized (m3u8Manager) {
            List downloads = m3u8Manager.getCompletedTasks();
            if (downloads != null) {
                m3u8Downloadeds.addAll(downloads);
            }
        }

        for (VideoTaskItem m3u8 : (ArrayList<VideoTaskItem>) m3u8Downloadeds) {
            if (M3U8MediaViewBinder.Companion.isDownloaded(m3u8)) {
                BusPoster.post(new UpdateEvent(false, 1, null));
                return;
            }
        }

        BusPoster.post(new UpdateEvent(false));
    }

    VideoClickAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        this.collectPlayableItems();
        return Unit.INSTANCE;
    }
}
