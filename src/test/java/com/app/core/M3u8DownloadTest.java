package com.app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The M3U8 side: segments listed in a playlist merged in order through VideoMerger. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class M3u8DownloadTest {
    private File dir;

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        dir = CacheUtils.getSettings().getCacheDir();
    }

    private static class Result implements VideoCallback {
        final List<Float> progress = new ArrayList<>();
        Boolean ok;
        Exception error;

        @Override public void onProgress(float p) { progress.add(p); }
        @Override public void onSuccess() { ok = true; }
        @Override public void onFailure(Exception e) { ok = false; error = e; }
    }

    private Result merge(String playlist, File out) throws Exception {
        File local = new File(dir, "local.m3u8");
        Files.write(local.toPath(), playlist.getBytes());
        Result r = new Result();
        VideoMerger.getInstance().transformVideo(local.getPath(), out.getPath(), r);
        long deadline = System.currentTimeMillis() + 10000;
        while (r.ok == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return r;
    }

    @Test
    public void mergesTheSegmentsInOrderAndAMissingOneFails() throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        for (int i = 0; i < 3; i++) {
            byte[] seg = ("segment-" + i + "-").repeat(1000 + i).getBytes();
            Files.write(new File(dir, i + ".ts").toPath(), seg);
            expected.write(seg);
            playlist.append("#EXTINF:2.0,\n").append(i).append(".ts\n");
        }
        playlist.append("#EXT-X-ENDLIST\n");
        File out = new File(dir, "merged.mp4");
        Result r = merge(playlist.toString(), out);
        assertEquals(Boolean.TRUE, r.ok);
        assertTrue(!r.progress.isEmpty());
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(out.toPath()));

        Result bad = merge(playlist.toString().replace("2.ts", "9.ts"), new File(dir, "bad.mp4"));
        assertEquals(Boolean.FALSE, bad.ok);
        assertNotNull(bad.error);
    }
}
