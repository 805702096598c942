/*
 * Immutable event value keyed by one non-null target URL, which alone drives equals, hashCode and
 * toString.
 */
package com.app.core;

public final class ResourceSizeEvent {

    private final String targetUrl;

    public ResourceSizeEvent(String targetUrl) {
        // Null is rejected here, which lets hashCode() call targetUrl.hashCode() with no null
        // check.
        Intrinsics.checkNotNullParameter(targetUrl, "targetUrl");
        this.targetUrl = targetUrl;
    }

    public final String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        // The instanceof test also returns false for a null argument.
        if (!(other instanceof ResourceSizeEvent)) {
            return false;
        }
        ResourceSizeEvent event = (ResourceSizeEvent) other;
        if (!Intrinsics.areEqual(this.targetUrl, event.targetUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.targetUrl.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceSizeFetchedEvent(targetUrl=" + targetUrl + ")";
    }


}
