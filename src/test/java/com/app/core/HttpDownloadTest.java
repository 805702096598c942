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
}
