/*
 * Holds a visited page's address, title and time in final fields; the second constructor follows
 * Kotlin's default-argument form, where a set bit in mask means that argument was left out and
 * marker only tells the overloads apart.
 */
package com.app.core;

/**
 * One visited page of the browser history.
 */
public final class HistoryEntry {
    private final String url;
    private final String title;
    private final long time;

    public HistoryEntry(String url, String title, long time) {
        // Null url or title throws here; time is taken as given.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        this.url = url;
        this.title = title;
        this.time = time;
    }

    /** The time left out (bit 4 of mask) is now. */
    public HistoryEntry(String url, String title, long time, int mask, DefaultConstructorMarker marker) {
        this(url, title, (mask & 4) != 0 ? System.currentTimeMillis() : time);
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }

    public final long getTime() {
        return time;
    }
}
