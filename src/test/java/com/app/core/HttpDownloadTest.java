package com.app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drasavik.lib_download.db.DownloadsDatabase;
import com.ixtetro.DownloadRepository;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class HttpDownloadTest {
    private HttpServer server;
    private final byte[] body = new byte[3 * 1024 * 1024];

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.capp = AppContextHolder.context;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            long start = 0, end = body.length - 1;
            if (range != null) {
                String[] se = range.substring(6).split("-");
                start = Long.parseLong(se[0]);
                if (se.length > 1 && !se[1].isEmpty()) end = Long.parseLong(se[1]);
            }
            exchange.getResponseHeaders().add("ETag", "\"v1\"");
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, (int) start, (int) (end - start + 1));
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsAFileInPartsToTheSaveFolder() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/file.bin");
        DownloadEntity.DownloadRequest request = new DownloadEntity.DownloadRequest();
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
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
}
