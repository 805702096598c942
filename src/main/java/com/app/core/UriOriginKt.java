/*
 * Turns a Uri into an Origin only when it has both a non-blank scheme and a non-blank host;
 * otherwise it returns null.
 */
package com.app.core;

import android.net.Uri;

public final class UriOriginKt {

    public static final Origin toOrigin(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        String scheme = uri.getScheme();
        // blank scheme or host counts as missing
        if (scheme == null || StringsKt.isBlank(scheme)) {
            scheme = null;
        }
        // For example "mailto:a@b" has a scheme but no host, so it gives null.
        String host = uri.getHost();
        if (host == null || StringsKt.isBlank(host)) {
            host = null;
        }
        return scheme != null && host != null ? new Origin(scheme, host) : null;
    }
}
