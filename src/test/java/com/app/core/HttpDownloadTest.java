/*
 * Queues downloads through DownloadRepository against a LoopbackServer, then polls the downloads
 * database until the row's getSpeed value reaches an expected end. That value is 200 when the file
 * arrives complete and 194 when the server keeps refusing part requests. The server either serves
 * a random body with Range support, ignores Range and answers the whole body, or answers only the
 * bytes=0-0 size probe. setUp fills AppContextHolder and starts the server before any download,
 * and tearDown stops the server.
 */
package com.app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.ixtetro.DownloadRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class HttpDownloadTest {
    private LoopbackServer server;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, refilled before every test.
     */
    private final byte[] body = new byte[3 * 1024 * 1024];

    @Before
    public void setUp() throws Exception {
        // A fixed seed makes the body the same in every run.
        new Random(7).nextBytes(body);
        // Both holder fields point at this test's application before DownloadRepository is first
        // used.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.capp = AppContextHolder.context;
        server = new LoopbackServer().on("/file.bin", exchange -> LoopbackServer.ranged(exchange, body, "application/octet-stream"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsAFileInPartsToTheSaveFolder() throws Exception {
        File target = target("file.bin");
        DownloadInfo row = download("/file.bin", target, 20000, 200);
        assertEquals(200, row.getSpeed());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aServerThatIgnoresRangeStillGivesTheWholeFile() throws Exception {
        // 200 with Content-Length only, also to the size probe's Range request.
        byte[] small = java.util.Arrays.copyOf(body, 100 * 1024);
        server.on("/whole.bin", exchange -> LoopbackServer.reply(exchange, "application/octet-stream", small));
        File target = target("whole.bin");
        // 194 is also accepted as an end so that a failed download stops the wait early instead of
        // running into the timeout; the assertion then demands 200.
        DownloadInfo row = download("/whole.bin", target, 20000, 200, 194);
        assertEquals(200, row.getSpeed());
        assertArrayEquals(small, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void partsTheServerKeepsRefusingEndTheDownloadInAnError() throws Exception {
        // The size probe (bytes=0-0) is answered; every part request gets 500.
        server.on("/refused.bin", exchange -> {
            if ("bytes=0-0".equals(exchange.getRequestHeaders().getFirst("Range"))) {
                LoopbackServer.ranged(exchange, body, "application/octet-stream");
            } else {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        // Only 194 ends the wait here, and the longer 30000 ms limit leaves time for the refused
        // parts to end the download.
        DownloadInfo row = download("/refused.bin", target("refused.bin"), 30000, 194);
        assertEquals(194, row.getSpeed());
    }

    private static File target(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/" + name);
    }

    /** Queues the download of path into target and waits until its row reaches one of the ends, or the time is up; gives the row last read. */
    private DownloadInfo download(String path, File target, long timeoutMs, int... ends) throws InterruptedException {
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl(server.base + path);
        request.setFilePath(target.getPath());
        // addDownload returns the id that the loop reads the row back by.
        int id = DownloadRepository.INSTANCE.addDownload(request);

        long deadline = System.currentTimeMillis() + timeoutMs;
        DownloadInfo row = null;
        while (System.currentTimeMillis() < deadline) {
            // The row is read fresh on each pass; a missing row counts as -1, which matches no
            // end, so polling goes on.
            row = DownloadsDatabase.getInstance().downloadDao().getById(id);
            int speed = row == null ? -1 : row.getSpeed();
            if (java.util.Arrays.stream(ends).anyMatch(end -> end == speed)) break;
            Thread.sleep(100);
        }
        // On timeout this is the last row read, possibly null, and the callers' getSpeed call
        // would then throw.
        return row;
    }
}
