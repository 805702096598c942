package com.app.core;

/**
 * Represents a URL entry with enabled/disabled state
 */
public final class UrlEntry {
    /**
     * Both fields are final and set only in the constructor.
     */
    private final boolean enabled;
    private final String url;

    /**
     * Creates a new URL entry
     * @param enabled Whether the URL is enabled
     * @param url The URL string
     */
    public UrlEntry(boolean enabled, String url) {
        // The null check runs before assignment, so url is checked before it is stored.
        Intrinsics.checkNotNullParameter(url, "url");
        this.enabled = enabled;
        this.url = url;
    }

    /**
     * Returns whether the URL is enabled
     * @return true if enabled, false otherwise
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the URL string
     * @return The URL string
     */
    public final String getUrl() {
        return url;
    }
}
