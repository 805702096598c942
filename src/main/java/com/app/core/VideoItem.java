/*
 * Mutable record for one video segment. setup fills url, duration, index, quality and cached
 * state. setInit and setKey add optional init-segment and encryption details, and getters read
 * them back. Local file names come from index plus the url's extension, and items sort by name,
 * which setup sets to the url.
 */
package com.app.core;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A single video segment with its duration, name, key and download state.
 */
public class VideoItem
        implements Comparable<VideoItem>
{
    private String url;
    private String name;
    private float duration;
    private boolean hasInit;
    private boolean encrypted;
    private boolean prefetch;
    private String initUrl;
    private String initKey;
    private String keyUrl;
    private String keyIv;
    private String keyMethod;
    private int index;
    private int quality;
    private boolean cached;
    /**
     * done is volatile, so a write on one thread is seen by reads on others; the other fields are
     * not.
     */
    private volatile boolean done = false;
    private long downloadedBytes;
    private long fileSize;
    private int errorCount;



    /**
     * Only the lowercased last path segment reaches CacheUtils.getExtension, so a query string
     * does not. An empty url or segment adds no extension, giving "video_3" for index 3.
     */
    public String getFileName() {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String _name = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(_name)) {
                ext = CacheUtils.getExtension(_name.toLowerCase());
            }
        }
        return "video_" + index + ext;
    }

    public String getInitFileName() {
        String ext = "";
        if (!TextUtils.isEmpty(initUrl)) {
            Uri uri = Uri.parse(initUrl);
            String _name = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(_name)) {
                ext = CacheUtils.getExtension(_name.toLowerCase());
            }
        }
        // The prefix differs from getFileName, so the init file and segment file for one index get
        // different names.
        return "init_video_" + index + ext;
    }

    public void setup(String url, float duration, int index, int quality,
               boolean cached)
    {
        this.url = url;
        // name starts as the url, so compareTo orders items by url until setName replaces it.
        this.name = url;
        this.duration = duration;
        this.index = index;
        this.quality = quality;
        this.cached = cached;
        // setup resets downloadedBytes but not done, errorCount, fileSize or the init and key
        // fields, so a reused item keeps those.
        this.downloadedBytes = 0L;
    }

    public void setInit(String initUrl, String initKey)
    {
        this.hasInit = true;
        this.initUrl = initUrl;
        this.initKey = initKey;
    }

    public void setKey(String url, String iv, String method)
    {
        this.encrypted = true;
        this.keyUrl = url;
        this.keyIv = iv;
        this.keyMethod = method;
    }

    public float getDuration()
    {
        return duration;
    }

    @Override
    public int compareTo(VideoItem o)
    {
        // Ordering is by String, so "seg10" sorts before "seg2". A null name on either side throws
        // NullPointerException.
        return name.compareTo(o.name);
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getIndex() {
        return index;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public String getKeyMethod() {
        return keyMethod;
    }

    public String getKeyIv() {
        return keyIv;
    }

    public String getKeyUrl() {
        return keyUrl;
    }

    public String getKeyFileName() {
        // The key file name depends only on index, for example local_3.key, so items sharing an
        // index share a key file.
        return "local_" + this.index + ".key";
    }

    public String getInitKey() {
        return initKey;
    }

    public boolean isCached() {
        return cached;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public String toString()
    {
        return "duration=" + duration + ", index=" + index + ", name=" + name;
    }
}
