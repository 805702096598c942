/*
 * Immutable holder for a fetch URL and its retry and cache flags. Which flag is set depends on the
 * constructor used, and an optional tag can also be stored.
 */
package com.app.core;

public final class FetchRequest2 {
    private boolean allowRetry;
    private boolean allowCache;
    private String url;
    private String tag;

    public FetchRequest2(String s, boolean z, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces z with false, so mask 2 gives allowRetry false whatever z is,
        // while mask 0 keeps z.
        this(s, (mask & 2) != 0 ? false : z);
    }
    public FetchRequest2(String s, boolean z) {
        url = s;
        allowRetry = z;
    }
    public FetchRequest2(String url, boolean z, String s) {
        // Only this constructor rejects a null url; the two-argument form stores it unchecked.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        allowCache = z;
        tag = s;
    }

    public final boolean isAllowRetry() {
        return allowRetry;
    }

    public final boolean isAllowCache() {
        return allowCache;
    }

    public final String getUrl() {
        return url;
    }
}
