/*
 * Runs downloads through the DownloadRepository singleton against a LoopbackServer. The server
 * sends repeatable random files under /f/, honours Range, answers a mismatched If-Match with 412,
 * and logs each request's range. Thread-safe fields record what the handler saw: which files are
 * being sent at once, the largest such count, and every Range header. A volatile delay paces the
 * chunks and a latch can stall each transfer, so tests can pause, resume, watch the notification
 * or force retries.
 */
package com.app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.ixtetro.DownloadRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Several downloads through DownloadRepository against a loopback server with Range, ETag and If-Match. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DownloadQueueTest {
    /**
     * 1.5 MiB; split into two halves of 786432 bytes, which gives the ranges 0-786431 and
     * 786432-1572863 that the assertions expect.
     */
    private static final int SIZE = 1536 * 1024;
    private LoopbackServer server;
    private final Map<String, String> etags = new ConcurrentHashMap<>();
    /**
     * Entries are name#threadId, so two parts of one file on separate handler threads are both
     * held while the file counts once.
     */
    private final Set<String> active = ConcurrentHashMap.newKeySet();
    private final AtomicInteger maxActiveFiles = new AtomicInteger();
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Pause after each 32 KiB chunk; volatile because handler threads read it after a test changes
     * it.
     */
    private volatile int delayMs = 15;
    /** While closed, each transfer stops 256 KiB into its range (the test opens it when it has seen what it waits for). */
    private volatile CountDownLatch gate = new CountDownLatch(0);

    /**
     * Seeding Random with the hash of name plus tag makes the bytes repeatable, so the handler and
     * the assertions build the same file, and a new tag yields a different body.
     */
    static byte[] body(String name, String etag) {
        byte[] b = new byte[SIZE];
        new Random((name + etag).hashCode()).nextBytes(b);
        return b;
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.capp = AppContextHolder.context;
        server = new LoopbackServer().on("/f/", exchange -> {
            // Strips the leading /f/, so the path /f/a.bin gives the name a.bin.
            String name = exchange.getRequestURI().getPath().substring(3);
            String etag = etags.getOrDefault(name, "v1");
            String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
            // The If-Match value must be the tag in double quotes; a mismatch ends the exchange
            // with 412 and no body, before the range is logged.
            if (ifMatch != null && !ifMatch.equals("\"" + etag + "\"")) {
                exchange.sendResponseHeaders(412, -1);
                exchange.close();
                return;
            }
            byte[] body = body(name, etag);
            ranges.add(name + ":" + exchange.getRequestHeaders().getFirst("Range"));
            long[] r = LoopbackServer.range(exchange, body.length, etag, "application/octet-stream");
            long start = r[0], end = r[1];
            // A range whose end is not past its start, such as 0-0, is not counted as an active
            // transfer.
            boolean counted = end > start && active.add(name + "#" + Thread.currentThread().getId());
            if (counted) {
                // Counts the distinct file names among live entries, then raises the recorded
                // maximum if this count is larger.
                long files = active.stream().map(s -> s.substring(0, s.indexOf('#'))).distinct().count();
                maxActiveFiles.accumulateAndGet((int) files, Math::max);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                for (long p = start; p <= end; p += 32 * 1024) {
                    // The last chunk is cut to end - p + 1 bytes so that the range's final byte is
                    // included.
                    out.write(body, (int) p, (int) Math.min(32 * 1024, end - p + 1));
                    out.flush();
                    // The check runs after each write, so with the gate closed the chunk at 256
                    // KiB is still sent: 288 KiB go out before the wait, which gives up after 20
                    // seconds.
                    if (p - start >= 256 * 1024) gate.await(20, TimeUnit.SECONDS);
                    if (delayMs > 0) Thread.sleep(delayMs);
                }
            } catch (Exception ignored) {
            } finally {
                // Removed in finally so that an aborted connection, as on pause, does not leave
                // the file counted.
                if (counted) active.remove(name + "#" + Thread.currentThread().getId());
            }
        }).on("/missing", exchange -> {
            ranges.add("missing");
            // Replies with no body; each request is logged so the retry count can be checked.
            LoopbackServer.reply(exchange, null, (byte[]) null);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File target(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/" + name);
    }

    private int add(String path, String name) {
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl(server.base + path);
        request.setFilePath(target(name).getPath());
        // Queues the request and returns the id used to poll both the database row and the
        // repository's task.
        return DownloadRepository.INSTANCE.addDownload(request);
    }

    private DownloadInfo waitFor(int id, int status) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        DownloadInfo row = null;
        while (System.currentTimeMillis() < deadline) {
            row = DownloadsDatabase.getInstance().downloadDao().getById(id);
            // resume acts on the repository's copy of the row, so both must show the status
            DownloadEntity entity = DownloadRepository.INSTANCE.getTask(id);
            // Breaks only when both copies agree; on timeout the assertion reports the last
            // database value.
            if (row != null && row.getSpeed() == status && entity != null && entity.getStatus() == status) break;
            Thread.sleep(50);
        }
        assertEquals(status, row.getSpeed());
        return row;
    }

    @Test
    public void twoRunAtOnceAndTheThirdWaits() throws Exception {
        int a = add("/f/a.bin", "a.bin"), b = add("/f/b.bin", "b.bin"), c = add("/f/c.bin", "c.bin");
        for (int id : new int[]{a, b, c}) waitFor(id, 200);
        // Three files were queued, but at most two were ever sent at once.
        assertEquals(2, maxActiveFiles.get());
        for (String n : new String[]{"a.bin", "b.bin", "c.bin"}) {
            assertArrayEquals(body(n, "v1"), Files.readAllBytes(target(n).toPath()));
        }
        // each file came in two ranges
        assertTrue(ranges.contains("a.bin:bytes=0-786431") && ranges.contains("a.bin:bytes=786432-1572863"));
    }

    @Test
    public void pauseResumesWhereItStoppedAndAChangedEtagRestarts() throws Exception {
        // A longer chunk delay slows the transfer enough that the pause lands partway through.
        delayMs = 40;
        int id = add("/f/p.bin", "p.bin");
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline
                && DownloadsDatabase.getInstance().downloadDao().getById(id).getDownloadedBytes() < 200 * 1024) {
            Thread.sleep(20);
        }
        DownloadRepository.INSTANCE.pause(id);
        waitFor(id, 193);
        // Cleared once the pause has settled, so only the requests made by the resume are checked.
        ranges.clear();
        DownloadRepository.INSTANCE.resume(id);
        waitFor(id, 200);
        assertArrayEquals(body("p.bin", "v1"), Files.readAllBytes(target("p.bin").toPath()));
        // the parts were asked for again from past their starts
        for (String r : ranges) {
            // A 0-0 probe is allowed; any other request must not ask for a part from its very
            // start.
            assertTrue(r, r.endsWith("0-0") || !(r.endsWith("=0-786431") || r.endsWith("=786432-1572863")));
        }

        // pause again after a restart with a new file behind the same URL
        int q = add("/f/q.bin", "q.bin");
        while (DownloadsDatabase.getInstance().downloadDao().getById(q).getDownloadedBytes() < 200 * 1024) Thread.sleep(20);
        DownloadRepository.INSTANCE.pause(q);
        waitFor(q, 193);
        // The resumed If-Match still carries the old tag and fails with 412; the file must end up
        // holding the new body, so the download starts over.
        etags.put("q.bin", "v2");
        delayMs = 0;
        DownloadRepository.INSTANCE.resume(q);
        waitFor(q, 200);
        assertArrayEquals(body("q.bin", "v2"), Files.readAllBytes(target("q.bin").toPath()));
    }

    @Test
    public void theServiceShowsProgressThenCompletion() throws Exception {
        // A closed gate stalls the transfer, so the progress notification is seen before
        // completion; the loop opens the gate on first seeing progress.
        gate = new CountDownLatch(1);
        int id = add("/f/n.bin", "n.bin");
        // TaskDispatcher.onTaskStart asks for VDService with the download's id
        android.content.Intent started = null;
        // One deadline covers both the wait for the service start and the wait for the
        // notifications.
        long deadline = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < deadline) {
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread.sleep(20);
        }
        assertEquals(id, started.getIntExtra("downloads_id", -1));
        // Robolectric records started services rather than running them, so the test builds the
        // service from the captured intent and delivers a start command itself.
        org.robolectric.Robolectric.buildService(com.drasavik.lib_service.VDService.class, started).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        org.robolectric.shadows.ShadowNotificationManager shadow = org.robolectric.Shadows.shadowOf(nm);
        boolean sawProgress = false;
        android.app.Notification n = null;
        while (System.currentTimeMillis() < deadline) {
            n = shadow.getNotification(id);
            if (n != null && n.extras.getInt(android.app.Notification.EXTRA_PROGRESS) > 0) {
                sawProgress = true;
                gate.countDown();
            }
            if (n != null && "Download complete".equals(n.extras.getString(android.app.Notification.EXTRA_TEXT))) break;
            Thread.sleep(20);
        }
        assertTrue(sawProgress);
        assertEquals("n.bin", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Download complete", n.extras.getString(android.app.Notification.EXTRA_TEXT));
    }

    @Test
    public void aFailingUrlEndsFailedAfterItsRetries() throws Exception {
        int id = add("/missing", "m.bin");
        waitFor(id, 194);
        // More than three logged requests show the download was retried before ending at 194.
        assertTrue(ranges.size() > 3);
    }
}
