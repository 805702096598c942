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
    public void aMasterPlaylistIsFollowedToItsSegmentsAndCached() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/media.m3u8\n";
        String media = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\ns0.ts\n#EXTINF:2.0,\ns1.ts\n#EXTINF:2.0,\ns2.ts\n#EXT-X-ENDLIST\n";
        server.createContext("/", ex -> {
            byte[] b = (ex.getRequestURI().getPath().endsWith("master.m3u8") ? master : media).getBytes();
            ex.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            VideoTaskItem item = new VideoTaskItem(base + "/master.m3u8", "clip");
            // set on the parser's thread: the atomic makes the item's fields set before it visible here
            java.util.concurrent.atomic.AtomicReference<M3u8ExtraInfoBean> got = new java.util.concurrent.atomic.AtomicReference<>();
            VideoInfoParserManager.getInstance().parseVideoInfo(item, new ParseCallback() {
                @Override public void onSuccess(VideoTaskItem i, M3u8ExtraInfoBean info) { got.set(info); }
                @Override public void onNotSupported(VideoTaskItem i) { }
                @Override public void onError(Throwable e) { }
            }, new java.util.HashMap<>());
            long deadline = System.currentTimeMillis() + 10000;
            while (got.get() == null && System.currentTimeMillis() < deadline) Thread.sleep(20);
            assertEquals(java.util.Arrays.asList(base + "/low/s0.ts", base + "/low/s1.ts", base + "/low/s2.ts"), got.get().getSegments());
            assertEquals(1, item.getType());

            M3u8ExtraInfoBean[] local = new M3u8ExtraInfoBean[1];
            VideoInfoParserManager.getInstance().loadLocalInfo(item, new RequestCallback2() {
                @Override public void onResponse(VideoTaskItem i, M3u8ExtraInfoBean info) { local[0] = info; }
                @Override public void onFailure(VideoTaskItem i, Throwable th) { }
            });
            assertEquals(got.get().getSegments(), local[0].getSegments());
        } finally {
            server.stop(0);
        }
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
