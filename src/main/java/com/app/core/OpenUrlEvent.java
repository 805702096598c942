package com.app.core;

/** Asks the app to open a link that is no supported site's (from the clipboard prompt or dialog). */
public final class OpenUrlEvent {
    private final String url;
    private final boolean fromClipboard;

    public OpenUrlEvent(String url, boolean fromClipboard) {
        this.url = url;
        this.fromClipboard = fromClipboard;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFromClipboard() {
        return fromClipboard;
    }
}
