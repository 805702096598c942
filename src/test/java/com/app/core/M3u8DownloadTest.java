/*
 * Runs the M3U8 download path against playlists served by LoopbackServer. Choosing a master
 * playlist in ResourceListSheet starts a VideoTaskItem that M3u8Manager downloads and merges. A
 * missing segment or a link that is no playlist leaves the task in state 6. A pause between
 * segments followed by a resume still yields the bytes in order, and VideoMerger on its own joins
 * local segments in playlist order. Each test waits for state changes with MainLooper.waitUntil
 * and stops its server in a finally block.
 */
package com.app.core;

import static com.app.core.MainLooper.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The M3U8 side: a chosen stream probed, its segments downloaded and merged in order; failures end the task. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppContextHolder.class)
public class M3u8DownloadTest {
    /**
     * The app's cache folder, where merge writes its playlist and the last test writes its segment
     * files.
     */
    private File dir;

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // The context is set before CacheUtils is asked for its settings and cache folder.
        dir = CacheUtils.getSettings().getCacheDir();
    }

    /**
     * ok stays null until onSuccess or onFailure is called, which is the condition merge waits on.
     */
    private static class Result implements VideoCallback {
        final List<Float> progress = new ArrayList<>();
        Boolean ok;
        Exception error;

        @Override public void onProgress(float p) { progress.add(p); }
        @Override public void onSuccess() { ok = true; }
        @Override public void onFailure(Exception e) { ok = false; error = e; }
    }

    /**
     * Writes the playlist as local.m3u8 in dir, next to the segment files the caller wrote there.
     * Returns once the callback reports a result, or after 10000 ms with ok still null.
     */
    private Result merge(String playlist, File out) throws Exception {
        File local = new File(dir, "local.m3u8");
        Files.write(local.toPath(), playlist.getBytes());
        Result r = new Result();
        VideoMerger.getInstance().transformVideo(local.getPath(), out.getPath(), r);
        waitUntil(() -> r.ok != null, 10000);
        return r;
    }

    /** Serves a master playlist pointing to a media playlist of segments; a segment not given answers 404. */
    private static LoopbackServer serve(java.util.Map<String, byte[]> segments, String... names) throws Exception {
        // Each name becomes a 2-second segment, and EXT-X-ENDLIST marks the list as complete
        // rather than live.
        StringBuilder media = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        for (String name : names) media.append("#EXTINF:2.0,\n").append(name).append('\n');
        media.append("#EXT-X-ENDLIST\n");
        // The single stream path is relative to master.m3u8, so the media playlist and its
        // segments are requested under /low/.
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/media.m3u8\n";
        return new LoopbackServer().on("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The reply is chosen by how the path ends; any other path is looked up by its last
            // name, and a name missing from segments gives null, which reply answers with 404.
            byte[] b = path.endsWith("master.m3u8") ? master.getBytes()
                    : path.endsWith("media.m3u8") ? media.toString().getBytes()
                    : segments.get(path.substring(path.lastIndexOf('/') + 1));
            LoopbackServer.reply(ex, path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : null, b);
        });
    }

    /** Counts the M3U8 events the list listens to. */
    public static class Events {
        /**
         * A copy-on-write list lets events be added while the test counts them.
         */
        final List<Object> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        @org.greenrobot.eventbus.Subscribe public void onProgress(VideoTaskHolder e) { got.add(e); }
        @org.greenrobot.eventbus.Subscribe public void onMerge(M3u8MergeEvent e) { got.add(e); }
        long count(Class<?> type) { return got.stream().filter(type::isInstance).count(); }
    }

    @Test
    public void aChosenMasterPlaylistIsDownloadedSegmentBySegmentAndMergedInOrder() throws Exception {
        java.util.Map<String, byte[]> segments = new java.util.HashMap<>();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The three segments differ in length: "ts-0-" repeated 2000 times is 10000 bytes, and
        // "ts-1-" repeated 2001 times is 10005. expected holds them joined in order.
        for (int i = 0; i < 3; i++) {
            byte[] seg = ("ts-" + i + "-").repeat(2000 + i).getBytes();
            segments.put("s" + i + ".ts", seg);
            expected.write(seg);
        }
        LoopbackServer server = serve(segments, "s0.ts", "s1.ts", "s2.ts");
        Events events = new Events();
        BusPoster.register(events);
        try {
            String page = "http://127.0.0.1:1/watch.html";
            String url = server.base + "/master.m3u8";
            List<DetectedResource> found = new ArrayList<>();
            found.add(new DetectedResource(url, "clip", "", Long.MAX_VALUE, "", true));
            // The sheet finds resources by page URL, so the entry is stored under the same string
            // that goes into the sheet's arguments.
            DownloadStore.INSTANCE.getResourcesByPage().put(page, found);
            androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
            ResourceListSheet sheet = new ResourceListSheet();
            android.os.Bundle args = new android.os.Bundle();
            args.putString("com.drasavik.extra.origin_url", page);
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "resources");
            ShadowLooper.idleMainLooper();
            androidx.recyclerview.widget.RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
            // Gives the RecyclerView a size so its rows are bound before the download button is
            // clicked.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            sheet.requireView().findViewById(R.id.download_button).performClick();

            // The task is looked up by the master playlist URL.
            VideoTaskItem item = SiteRegistry.getInstance().getTasks().get(url);
            assertTrue(M3u8Manager.INSTANCE.getDownloadingTasks().contains(item));
            // The wait also stops on 6 or 10 so that a failure ends it early; only 11 passes the
            // next assertion.
            waitUntil(() -> item.getState() == 11 || item.getState() == 6 || item.getState() == 10, 10000);
            assertEquals(11, item.getState());
            assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(item.getFilePath()).toPath()));
            // Exactly three VideoTaskHolder events are expected for this three-segment stream.
            assertEquals(3, events.count(VideoTaskHolder.class));
            assertTrue(events.count(M3u8MergeEvent.class) > 0);
            assertTrue(M3u8Manager.INSTANCE.getCompletedTasks().contains(item));
            assertFalse(M3u8Manager.INSTANCE.getDownloadingTasks().contains(item));
        } finally {
            BusPoster.unregister(events);
            server.stop();
        }
    }

    @Test
    public void aSegmentTheServerLacksFailsTheTask() throws Exception {
        java.util.Map<String, byte[]> segments = new java.util.HashMap<>();
        segments.put("a.ts", "first".getBytes());
        // gone.ts is listed but absent, so its request gets 404 after a.ts has been served.
        LoopbackServer server = serve(segments, "a.ts", "gone.ts");
        try {
            // Added directly by its media playlist URL, which skips both the sheet and the master
            // playlist.
            VideoTaskItem item = new VideoTaskItem(server.base + "/low/media.m3u8", "broken");
            SiteRegistry.getInstance().addTask(item);
            waitUntil(() -> item.getState() == 6 || item.getState() == 11, 10000);
            assertEquals(6, item.getState());
            // Only the 5 bytes of "first" count as downloaded, showing the task stopped at the
            // missing second segment.
            assertEquals("first".length(), item.getDownloadSize());
            // The failed task stays in the downloading list instead of moving to completed.
            assertTrue(M3u8Manager.INSTANCE.getDownloadingTasks().contains(item));

            // A link that is no playlist at all ends the same way instead of staying pending.
            VideoTaskItem plain = new VideoTaskItem(server.base + "/low/a.ts", "plain");
            // a.ts comes back as plain bytes without the playlist content type.
            SiteRegistry.getInstance().addTask(plain);
            waitUntil(() -> plain.getState() == 6, 10000);
            assertEquals(6, plain.getState());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPausedStreamStopsBetweenSegmentsResumesToTheEndAndIsDeleted() throws Exception {
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // The server thread serving p1.ts blocks on the gate, so the task can be paused while
        // p1.ts is still in flight.
        java.util.Map<String, byte[]> segments = new java.util.HashMap<String, byte[]>() {
            @Override public byte[] get(Object name) {
                // The second segment waits until the test has paused the task.
                if ("p1.ts".equals(name) && gate.getCount() > 0) {
                    try { gate.await(10, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
                }
                return super.get(name);
            }
        };
        for (int i = 0; i < 3; i++) segments.put("p" + i + ".ts", ("p" + i).getBytes());
        LoopbackServer server = serve(segments, "p0.ts", "p1.ts", "p2.ts");
        try {
            VideoTaskItem item = new VideoTaskItem(server.base + "/low/media.m3u8", "paused");
            SiteRegistry.getInstance().addTask(item);
            // Once some bytes have arrived, openWebPage pauses the task while p1.ts is held, and
            // the gate is then released.
            waitUntil(() -> item.getDownloadSize() > 0, 10000);
            SiteRegistry.getInstance().openWebPage(item.getUrl());
            gate.countDown();
            waitUntil(() -> item.getState() == 7, 10000);
            assertEquals(7, item.getState());
            // 4 bytes are p0 and p1 at 2 bytes each: the segment in flight at the pause finished,
            // and p2 was not fetched.
            assertEquals(4, item.getDownloadSize());

            // openDownloadPage resumes the task, which must then finish with all three segments in
            // order.
            SiteRegistry.getInstance().openDownloadPage(item.getUrl());
            waitUntil(() -> item.getState() == 11, 10000);
            assertArrayEquals("p0p1p2".getBytes(), Files.readAllBytes(new File(item.getFilePath()).toPath()));
            // A count of one checks that the resume did not add the task to the completed list
            // twice.
            assertEquals(1, java.util.Collections.frequency(M3u8Manager.INSTANCE.getCompletedTasks(), item));

            // The row's delete (after its dialog) forgets the task and its file.
            SiteRegistry.getInstance().removeTask(item, true);
            assertFalse(new File(item.getFilePath()).exists() || M3u8Manager.INSTANCE.getCompletedTasks().contains(item));
        } finally {
            server.stop();
        }
    }

    @Test
    public void mergesTheSegmentsInOrderAndAMissingOneFails() throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        for (int i = 0; i < 3; i++) {
            byte[] seg = ("segment-" + i + "-").repeat(1000 + i).getBytes();
            // Segments go straight into dir next to local.m3u8, named 0.ts to 2.ts; "segment-0-"
            // repeated 1000 times is 10000 bytes.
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

        // Replacing "2.ts" with "9.ts" points the last entry at a file that was never written, so
        // the merge must report failure along with an exception.
        Result bad = merge(playlist.toString().replace("2.ts", "9.ts"), new File(dir, "bad.mp4"));
        assertEquals(Boolean.FALSE, bad.ok);
        assertNotNull(bad.error);
    }
}
