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
    private final byte[] body = new byte[3 * 1024 * 1024];

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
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
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/file.bin");
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl(server.base + "/file.bin");
        request.setFilePath(target.getPath());
        int id = DownloadRepository.INSTANCE.addDownload(request);

        long deadline = System.currentTimeMillis() + 20000;
        DownloadInfo row = null;
        while (System.currentTimeMillis() < deadline) {
            row = DownloadsDatabase.getInstance().downloadDao().getById(id);
            if (row != null && row.getSpeed() == 200) break;
            Thread.sleep(100);
        }
        assertEquals(200, row.getSpeed());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aServerThatIgnoresRangeStillGivesTheWholeFile() throws Exception {
        // 200 with Content-Length only, also to the size probe's Range request.
        byte[] small = java.util.Arrays.copyOf(body, 100 * 1024);
        server.on("/whole.bin", exchange -> LoopbackServer.reply(exchange, "application/octet-stream", small));
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/whole.bin");
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl(server.base + "/whole.bin");
        request.setFilePath(target.getPath());
        int id = DownloadRepository.INSTANCE.addDownload(request);

        long deadline = System.currentTimeMillis() + 20000;
        DownloadInfo row = null;
        while (System.currentTimeMillis() < deadline) {
            row = DownloadsDatabase.getInstance().downloadDao().getById(id);
            if (row != null && (row.getSpeed() == 200 || row.getSpeed() == 194)) break;
            Thread.sleep(100);
        }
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
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl(server.base + "/refused.bin");
        request.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/refused.bin").getPath());
        int id = DownloadRepository.INSTANCE.addDownload(request);

        long deadline = System.currentTimeMillis() + 30000;
        DownloadInfo row = null;
        while (System.currentTimeMillis() < deadline) {
            row = DownloadsDatabase.getInstance().downloadDao().getById(id);
            if (row != null && row.getSpeed() == 194) break;
            Thread.sleep(100);
        }
        assertEquals(194, row.getSpeed());
    }
}
