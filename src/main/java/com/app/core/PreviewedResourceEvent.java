/*
 * Immutable value that pairs an origin URL with a VideoInfo resource, both rejected at
 * construction if null. Equality, hashing and toString all use both fields.
 */
package com.app.core;

/**
 * 表示一个被预览的资源的事件，
 * 携带该资源的原始链接 [originUrl] 以及资源对象 [resource]。
 */
public final class PreviewedResourceEvent {

    private final String originUrl;
    private final VideoInfo resource;

    /**
     * 创建一个预览资源事件。
     *
     * @param originUrl 该资源的原始链接。
     * @param resource  资源对象。
     */
    public PreviewedResourceEvent(String originUrl, VideoInfo resource) {
        Intrinsics.checkNotNullParameter(originUrl, "originUrl");
        Intrinsics.checkNotNullParameter(resource, "resource");
        this.originUrl = originUrl;
        this.resource = resource;
    }

    public final String getOriginUrl() {
        return originUrl;
    }

    public final VideoInfo getResource() {
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PreviewedResourceEvent)) return false;

        PreviewedResourceEvent other = (PreviewedResourceEvent) o;

        // Both fields must match; the VideoInfo's own equals decides whether the resources match.
        if (!Intrinsics.areEqual(originUrl, other.originUrl)) return false;
        if (!Intrinsics.areEqual(resource, other.resource)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as originUrl hash times 31 plus resource hash, which stays
        // consistent with equals. No null checks are needed because the constructor rejects null.
        return originUrl.hashCode() * 31 + resource.hashCode();
    }

    @Override
    public String toString() {
        return "PreviewedResourceEvent(originUrl=" + originUrl + ", resource=" + resource + ")";
    }

}
