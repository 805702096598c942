package com.ixtetro;

/** Posted when a link was typed or pasted in; the main screen offers to download it. */
public final class UrlInputEvent {
    private final String url;

    public UrlInputEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
