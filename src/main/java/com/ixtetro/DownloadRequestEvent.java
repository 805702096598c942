package com.ixtetro;

/** Posted by the main screen after a link came in for download (see FBMainActivity.onUrlInput). */
public final class DownloadRequestEvent {
    private final String url;

    public DownloadRequestEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
