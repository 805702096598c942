package com.app.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * A single shared instance is run on each video click. It checks completed downloads for a missing
 * file or a downloaded video task.
 */
final class VideoClickAction extends ua1 implements cp0 {
    public static final VideoClickAction INSTANCE = new VideoClickAction();

    public final void collectPlayableItems() {
        ArrayList mediaItems = new ArrayList();
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        synchronized (manager) {
            SparseArray<MediaEntity> completeds = manager.getCompleteds();
            int size = completeds.size();
            int last = size - 1;
            if (last >= 0) {
                int index = 0;

                while (true) {
                    // Throws if the array size changes while it is being copied.
                    if (size != completeds.size()) {
                        throw new ConcurrentModificationException();
                    }

                    completeds.keyAt(index);
                    mediaItems.add((MediaEntity) completeds.valueAt(index));
                    if (index == last) {
                        break;
                    }

                    index++;
                }
            }

            um3 unit = um3.OooO00o;
        }

        DownloadLog.INSTANCE.logLoad("DownloadViewModel onVideoClicked :synchronized(DownloadManager) end");

        // The file checks run on the copied list after the manager lock is released.
        for (MediaEntity mediaEntity : (ArrayList<MediaEntity>) mediaItems) {
            AppLogger.Logger logger = AppLogger.INSTANCE;
            String path = mediaEntity.getPath();
            l51.OooO0OO(path);
            logger.debug("mediaEntity.path!!" + path);
            // The first missing file posts UpdateEvent(false, 1, null) and skips the video task
            // checks entirely.
            if (DownloadChecks.isFileMissing(mediaEntity)) {
                BusPoster.post(new UpdateEvent(false, 1, null));
                return;
            }
        }

        ArrayList m3u8Downloadeds = new ArrayList();
        M3u8Manager m3u8Manager = M3u8Manager.INSTANCE;
        synchronized (m3u8Manager) {
            List downloads = m3u8Manager.getCompletedTasks();
            if (downloads != null) {
                m3u8Downloadeds.addAll(downloads);
            }
        }

        for (VideoTaskItem m3u8 : (ArrayList<VideoTaskItem>) m3u8Downloadeds) {
            if (M3u8MediaBinder.Companion.isDownloaded(m3u8)) {
                BusPoster.post(new UpdateEvent(false, 1, null));
                return;
            }
        }

        // Reached only when no file is missing and no video task matched.
        BusPoster.post(new UpdateEvent(false));
    }

    VideoClickAction() {
        super(0);
    }

    @Override
    public Object OooO0O0() {
        this.collectPlayableItems();
        return um3.OooO00o;
    }
}
