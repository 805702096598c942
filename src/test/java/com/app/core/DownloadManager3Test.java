/*
 * Drives the shared DownloadManager3 singleton from start to end. It waits for the stored records
 * to load, inserts a media row in MediaDatabase, submits it through DownloadNotifier and waits for
 * the enqueue to index it. It then checks that the in-memory maps, both databases and the
 * notifier's title lookup agree on one task, deletes the media, and checks that every index drops
 * it.
 */
package com.app.core;

import static com.app.core.MainLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.drasavik.lib_parser.room.MediaDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A parsed media record handed to DownloadNotifier is queued and indexed by DownloadManager3, then deleted from every index. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppContextHolder.class)
public class DownloadManager3Test {

    @Test
    public void submittedMediaIsQueuedIndexedAndDeleted() throws Exception {
        // As FBApp.initDownloads at start: the manager loads (and migrates) the stored records first.
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        // Loading ends by setting the migrated flag in the default shared preferences; waiting up
        // to ten seconds for it keeps the submit from racing the load.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).getBoolean("com.drasavik.sp.key.migrated", false), 10000);
        CalendarEvent media = new CalendarEvent();
        media.setDescription("https://www.facebook.com/watch/?v=1");
        // The name holds the file URL on the loopback address and the category the local target
        // path; the description is the page link that the URL index is keyed by.
        media.setName("http://127.0.0.1:1/v.mp4");
        media.setCategory(RuntimeEnvironment.getApplication().getFilesDir() + "/v.mp4");
        media.setLocation("Facebook");
        // The media's event id comes from the database insert, so later lookups by event id find
        // this row.
        media.setEventId((int) MediaDatabase.Companion.getInstance().resourceDao().insert(media));

        DownloadNotifier.submit(media, "js-facebook");
        // EnqueueTask fills mediaById, then downloadings, then the URL index: wait for the last.
        waitUntil(() -> { synchronized (manager) { return manager.getMediaByUrl().containsKey(media.getDescription()); } }, 10000);

        // The enqueue stores the new task id in the media's priority field, and the database
        // checks below look the task up by that id.
        int taskId = media.getPriority();
        assertSame(media, manager.getMediaById().get(taskId));
        assertSame(media, manager.getDownloadings().get(media.getEventId()));
        assertEquals(1, manager.getMediaByUrl().get(media.getDescription()).size());
        assertNotNull(DownloadsDatabase.Companion.getInstance().downloadDao().getById(taskId));
        assertEquals(taskId, MediaDatabase.Companion.getInstance().resourceDao().findById(taskId).getPriority());
        assertEquals("js-facebook", DownloadNotifier.lookup(media.getEventId()).getTitle());

        manager.deleteMedia(media);
        // Deletion also runs off this thread, so the test polls until the id index drops the task.
        waitUntil(() -> !manager.getMediaById().containsKey(taskId), 10000);
        assertFalse(manager.getMediaById().containsKey(taskId));
        assertEquals(null, manager.getDownloadings().get(media.getEventId()));
        assertFalse(manager.getMediaByUrl().containsKey(media.getDescription()));
        assertEquals(null, DownloadNotifier.lookup(media.getEventId()));
    }
}
