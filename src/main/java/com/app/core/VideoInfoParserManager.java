/*
 * Resolves a video task's URL into HLS playlist details and reports the result through callbacks.
 * parseVideoInfo queues the work on TaskRunner. The worker opens a connection, stores its URL as
 * the media URL, and treats the item as HLS when the URL or content type matches m3u8. Playlist
 * details are saved under a per-URL cache directory and passed to onSuccess; other media go to
 * onNotSupported and failures to onError. loadLocalInfo reads remote.m3u8 back from the play URL
 * directory.
 */
package com.app.core;

import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;

public class VideoInfoParserManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile VideoInfoParserManager instance;

    /**
     * Runs inside the queued task. Each early return follows a callback, and any exception
     * reaching the outer catch, including one thrown by a callback, goes to onError.
     */
    private void doParseVideoInfo(VideoTaskItem videoTaskItem, ParseCallback parseCallback, Map<String, String> map) {
        try {
            if (videoTaskItem != null) {
                // Non-HTTP schemes are rejected before any connection is attempted.
                if (!HttpUtils.isHttpUrl(videoTaskItem.getUrl())) {
                    parseCallback.onError(new VideoInfoException("Cannot parse the request resource's schema"));
                    return;
                }
                String url = videoTaskItem.getUrl();
                LogUtils.log("VideoInfoParserManager", "doParseVideoInfoTask url=" + url);
                HttpURLConnection httpURLConnection = null;
                try {
                    // Request headers come from map; whether to follow redirects comes from the
                    // shared cache settings.
                    httpURLConnection = HttpUtils.openConnection(url, map, CacheUtils.getSettings().isFollowRedirects());
                } catch (Exception e) {
                    parseCallback.onError(new VideoInfoException("Create connection failed"));
                    return;
                }
                LogUtils.log("VideoInfoParserManager", "doParseVideoInfoTask connection end url=" + url);
                if (httpURLConnection != null) {
                    String urlString = httpURLConnection.getURL().toString();
                    if (TextUtils.isEmpty(urlString)) {
                        parseCallback.onError(new VideoInfoException("FinalUrl is null"));
                        HttpUtils.disconnect(httpURLConnection);
                        return;
                    }
                    videoTaskItem.setMediaUrl(urlString);
                    String contentType = httpURLConnection.getContentType();
                    // HLS is detected by either the URL text or the response content type. The
                    // open connection is passed on rather than disconnected here.
                    if (urlString.contains(HlsConstants.m3u8Type) || CacheUtils.isM3u8ContentType(contentType)) {
                        videoTaskItem.setTempPath(HlsConstants.m3u8Type);
                        parseNetworkM3u8Info(videoTaskItem, map, parseCallback, httpURLConnection);
                        return;
                    }
                    // For non-HLS media the connection is closed and the item is reported
                    // unsupported, without setting a type.
                    HttpUtils.disconnect(httpURLConnection);
                    parseCallback.onNotSupported(videoTaskItem);
                    return;
                }
                parseCallback.onError(new VideoInfoException("Create connection failed"));
                return;
            }
            // Reached only when videoTaskItem is null.
            parseCallback.onError(new VideoInfoException("Video info is null"));
        } catch (Exception e2) {
            parseCallback.onError(e2);
        }
    }

    private void doParseVideoInfoAsync(VideoTaskItem videoInfo, ParseCallback parseCallback, Map map) {
        doParseVideoInfo(videoInfo, parseCallback, map);
    }

    public static VideoInfoParserManager getInstance() {
        if (instance == null) {
            synchronized (VideoInfoParserManager.class) {
                if (instance == null) {
                    instance = new VideoInfoParserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches playlist details over the already open connection. For a playlist, it saves them in
     * a cache directory named from the URL. The saved file's path becomes the cover URL and the
     * directory becomes the play URL, with type 1, before onSuccess. Otherwise it sets type 2 and
     * calls onNotSupported.
     */
    private void parseNetworkM3u8Info(VideoTaskItem videoInfo, Map<String, String> map, ParseCallback parseCallback, HttpURLConnection httpURLConnection) {
        LogUtils.log("VideoInfoParserManager", "parseNetworkM3U8Info url=" + videoInfo.getUrl());
        try {
            M3u8ExtraInfoBean fetchInfo = M3u8Utils.fetchInfo(videoInfo.getUrl(), map, 0, httpURLConnection);
            if (fetchInfo.isM3u8()) {
                File cacheFileDir = new File(CacheUtils.getCacheRoot(), CacheUtils.getDirName(videoInfo.getUrl()));
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdir();
                }
                videoInfo.setCoverUrl(M3u8Utils.saveInfo(cacheFileDir, fetchInfo).getAbsolutePath());
                videoInfo.setPlayUrl(cacheFileDir.getAbsolutePath());
                videoInfo.setType(1);
                parseCallback.onSuccess(videoInfo, fetchInfo);
                return;
            }
            videoInfo.setType(2);
            parseCallback.onNotSupported(videoInfo);
        } catch (Exception e) {
            e.printStackTrace();
            parseCallback.onError(e);
        }
    }

    /**
     * Looks for remote.m3u8 in the directory given by the item's play URL. A missing file or a
     * read exception goes to onFailure; otherwise onResponse receives what M3u8Utils.readFile
     * returns.
     */
    public void loadLocalInfo(VideoTaskItem videoInfo, RequestCallback2 callback) {
        File file = new File(videoInfo.getPlayUrl(), "remote.m3u8");
        if (!file.exists()) {
            callback.onFailure(videoInfo, new VideoInfoException("Cannot find remote.m3u8 file"));
            return;
        }
        try {
            callback.onResponse(videoInfo, M3u8Utils.readFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(videoInfo, e);
        }
    }

    /**
     * The lock covers only queuing the task, so parses can overlap and callbacks come from the
     * queued task.
     */
    public synchronized void parseVideoInfo(VideoTaskItem videoTaskItem, ParseCallback parseCallback, Map<String, String> map) {
        TaskRunner.instance.runTaskAsync(() -> doParseVideoInfoAsync(videoTaskItem, parseCallback, map));
    }
}
