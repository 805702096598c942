package com.app.core;

/**
 * Posted when the sniffer added a resource to the list of the page pageUrl.
 */
public final class ResourceAddedEvent {
    private final String pageUrl;

    public ResourceAddedEvent(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
