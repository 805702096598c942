package com.ixtetro;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A video found behind a page link: the page it came from, the video's own address, its title
 * and thumbnail. The parsers fill it in; MediaRepository keeps it by page link.
 */
public final class MediaInfo {
    private String pageUrl;
    private String videoUrl;
    private String title;
    private String thumbnail;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * The name the video is saved under: the title when there is one, else the last part of the
     * page link, with characters a file name can't hold replaced, and ".mp4" added.
     */
    public String getFileName() {
        String name = title;
        if (TextUtils.isEmpty(name) && pageUrl != null) {
            name = Uri.parse(pageUrl).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_") + ".mp4";
    }
}
