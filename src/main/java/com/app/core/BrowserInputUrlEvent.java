/*
 * Carries one URL string, checked for null when built. Equality, hash code and text form all come
 * from that string alone, so two events holding the same URL compare equal.
 */
package com.app.core;

public final class BrowserInputUrlEvent {
    private String url;

    public BrowserInputUrlEvent(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof BrowserInputUrlEvent)) {
                return false;
            }

            BrowserInputUrlEvent otherEvent = (BrowserInputUrlEvent)other;
            if (!Intrinsics.areEqual(this.url, otherEvent.url)) {
                return false;
            }

            return true;
        }
    }

    public int hashCode() {
        // Matches equals, which compares only url; url cannot be null here because the constructor
        // rejects null.
        return this.url.hashCode();
    }

    public String toString() {
        return "BrowserInputUrlEvent(url=" + this.url + ")";
    }
}
