package com.app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Downloads a parsed playlist's segments, in order, to 0.ts, 1.ts, ... in the task's cache folder,
 * then writes local.m3u8 there listing them for the merge. While it runs the item is in state 3
 * with its percent and size kept up to date; when every segment is in, state 5; paused, state 7. A
 * segment that cannot be fetched ends the task through the listener's onError.
 */
public class M3u8CacheTask extends AbstractCacheTask {
    static {
        executor = Executors.newCachedThreadPool();
    }

    private final M3u8ExtraInfoBean info;

    public M3u8CacheTask(VideoTaskItem request, Map<String, String> params, M3u8ExtraInfoBean info) {
        super(request, params);
        this.info = info;
    }

    @Override
    public void start() {
        running = true;
        executor.execute(this::process);
    }

    @Override
    public void process() {
        List<String> segments = info.getSegments();
        progressMax = segments.size();
        request.setState(3);
        StringBuilder local = new StringBuilder("#EXTM3U\n");
        long size = 0L;
        try {
            for (int i = 0; i < segments.size(); i++) {
                if (!running) {
                    return;
                }
                // The row's pause is taken between segments: the task stops at state 7.
                if (request.isPaused()) {
                    running = false;
                    request.setState(7);
                    notifyListener();
                    return;
                }
                File ts = new File(cacheDir, i + ".ts");
                size += download(segments.get(i), ts);
                local.append("#EXTINF:0,\n").append(ts.getName()).append('\n');
                synchronized (lock) {
                    progress = i + 1;
                    timeStamp = System.currentTimeMillis();
                    request.setDownloadSize(size);
                    request.setPercent(progress * 100f / progressMax);
                }
                notifyListener();
            }
            local.append("#EXT-X-ENDLIST\n");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(cacheDir, "local.m3u8")), StandardCharsets.UTF_8)) {
                out.write(local.toString());
            }
        } catch (Exception e) {
            running = false;
            onError(e);
            return;
        }
        running = false;
        request.setState(5);
        notifyListener();
    }

    private long download(String url, File ts) throws Exception {
        HttpURLConnection connection = HttpUtils.openConnection(url, params, CacheUtils.getSettings().isFollowRedirects());
        long written = 0L;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(ts)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
            }
        } finally {
            HttpUtils.disconnect(connection);
        }
        return written;
    }
}
