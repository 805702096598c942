package com.ixtetro;

/**
 * Media found on a web page: its video URL, title, thumbnail, the page it came from and the
 * source that found it ("fb" or "ins"). FBMainActivity offers it for download or watching.
 */
public final class WebMediaParsedEvent {
    private final String videoUrl;
    private final String title;
    private final String thumbnail;
    private final String pageUrl;
    private final String source;

    public WebMediaParsedEvent(String videoUrl, String title, String thumbnail, String pageUrl, String source) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.thumbnail = thumbnail;
        this.pageUrl = pageUrl;
        this.source = source;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getSource() {
        return source;
    }
}
