/*
 * Serves a 64 KiB ranged MP4 from a loopback server whose handler blocks on a latch, then queues
 * two downloads with the same subject into the same folder. It checks that the second one is
 * renamed with a " (1)" suffix and that both finish at full length. The latch keeps the first
 * download from receiving any bytes until the second has been named, so the clash is seen through
 * the queued entry and not through a file on disk. tearDown counts the latch down before stopping
 * the server, so no handler thread is left blocked.
 */
package com.app.core;

import static com.app.core.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import com.drasavik.lib_parser.room.MediaDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Two downloads of the same name into the same folder, the second named while the first is queued: two files. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppContextHolder.class)
public class SameNameDownloadTest {
    /**
     * Length of the zero-filled body; both finished files must be exactly this many bytes.
     */
    private static final int SIZE = 64 * 1024;
    private LoopbackServer server;
    /** Held closed until both downloads are named, so the first has written nothing yet. */
    private final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer().on("/v.mp4", exchange -> {
            try {
                // Waits at most 20 seconds and then serves anyway, so a run that never counts down
                // still ends.
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            LoopbackServer.ranged(exchange, new byte[SIZE], "video/mp4");
        });
    }

    @After
    public void tearDown() {
        gate.countDown();
        server.stop();
    }

    /**
     * Builds a media entry pointing at the loopback file, lets the request fill in its fields,
     * inserts it to get its event id, and only then submits it under the given source name.
     */
    private CalendarEvent queue(MediaRequest request) {
        CalendarEvent media = new CalendarEvent();
        media.setDescription("https://www.facebook.com/watch/?v=8");
        media.setName(server.base + "/v.mp4");
        media.setSubject("a");
        media.setKind(1);
        request.prepareResource(media);
        media.setEventId((int) MediaDatabase.Companion.getInstance().resourceDao().insert(media));
        DownloadNotifier.submit(media, "js-facebook");
        return media;
    }

    @Test
    public void secondDownloadOfTheSameNameGetsANewName() throws Exception {
        MediaRequest request = new MediaRequest("https://www.facebook.com/watch/?v=8") {
            @Override
            protected List<CalendarEvent> fetchResources() {
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public String getFolderName() {
                return "Facebook";
            }

            @Override
            public int getMaxThreads() {
                return android.R.color.black;
            }
        };
        DownloadManager3 manager = DownloadManager3.INSTANCE;
        CalendarEvent first = queue(request);
        // The second entry is queued only once the manager holds the first, so its name is chosen
        // while the first is already queued.
        waitFor(() -> manager.getMediaById().containsValue(first));
        CalendarEvent second = queue(request);
        // Releases the server only after both names are fixed.
        gate.countDown();

        // The category holds the target file path. Worked example: subject "a" with an mp4 gives
        // a.mp4, and the same name already queued gives "a (1).mp4" in the same folder, with the
        // subject changed to "a (1)".
        File a = new File(first.getCategory());
        assertEquals("a.mp4", a.getName());
        assertEquals(new File(a.getParentFile(), "a (1).mp4").getPath(), second.getCategory());
        assertEquals("a (1)", second.getSubject());
        // Both tasks must reach status 200 before the file lengths are read.
        waitFor(() -> manager.getTaskStatus(first) == 200 && manager.getTaskStatus(second) == 200);
        assertEquals(SIZE, a.length());
        assertEquals(SIZE, new File(second.getCategory()).length());
    }
}
