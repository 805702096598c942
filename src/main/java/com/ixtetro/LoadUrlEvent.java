package com.ixtetro;

/**
 * Posted by the main screen when it was opened with a link, so the History tab loads it.
 */
public final class LoadUrlEvent {
    private final String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
