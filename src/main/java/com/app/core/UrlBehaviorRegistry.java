/*
 * Maps a host name to a Behavior: register keeps only the host of the given URL, and findBehavior
 * looks up a URL by its host, returning null when the URL, its host or an entry is missing.
 */
package com.app.core;

import android.net.Uri;

import java.util.HashMap;

public final class UrlBehaviorRegistry implements BehaviorRegistry {
    private final HashMap<String, BehaviorRegistry.Behavior> behaviors = new HashMap<>();

    @Override
    public void register(String url, BehaviorRegistry.Behavior behavior) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(behavior, "behavior");
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
        String host = uri.getHost();
        // URLs without a host are silently skipped; two URLs that differ only in scheme or path
        // share one key, so the later registration replaces the earlier one.
        if (host != null) {
            this.behaviors.put(host, behavior);
        }

    }

    @Override
    public BehaviorRegistry.Behavior findBehavior(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return this.behaviors.get(host);
                }
            }
        }

        return null;
    }
}
