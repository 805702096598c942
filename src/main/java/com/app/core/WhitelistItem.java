package com.app.core;

/**
 * One row of the ad-block whitelist: the host that may show ads and when it was added.
 */
public final class WhitelistItem {
    private final String host;
    private final long created;

    public WhitelistItem(String host, long created) {
        Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
        this.created = created;
    }

    public final String getHost() {
        return host;
    }

    public final long getCreated() {
        return created;
    }
}
