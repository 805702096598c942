package com.ixtetro;

/**
 * Posted by the main screen's "Watch" button on media found on a web page, with the video's own
 * address.
 */
public final class DownloadUrlEvent {
    private final String url;

    public DownloadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
