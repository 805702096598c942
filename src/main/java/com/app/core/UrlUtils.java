/*
 * Reduces a URL's host to its last two labels, lower-cased with Locale.ROOT, so that sites can be
 * compared by domain.
 */
package com.app.core;

import java.net.URL;
import java.util.Locale;

public final class UrlUtils {
    // Joins the label before the host's last dot with the rest of the host, lower-cased; "" on any failure.
    public static final String getBaseDomain(String url) {
        try {
            ResultHolder2.Factory factory = ResultHolder2.Companion;
            // A malformed URL throws here and ends in the catch branch.
            URL parsed = new URL(url);
            String host = parsed.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "host");
            int lastDot = host.lastIndexOf(".");
            String fullHost = parsed.getHost();
            Intrinsics.checkNotNullExpressionValue(fullHost, "host");
            // A host without a dot gives lastDot -1, so this substring throws and the catch branch
            // runs.
            String prefix = fullHost.substring(0, lastDot);
            Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            // For a two-label host the prefix has no dot, so lastIndexOf returns -1 and the whole
            // prefix becomes the label.
            String label = prefix.substring(prefix.lastIndexOf(".") + 1);
            Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String).substring(startIndex)");
            String hostAgain = parsed.getHost();
            Intrinsics.checkNotNullExpressionValue(hostAgain, "host");
            String suffix = hostAgain.substring(lastDot);
            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
            String baseDomain = (label + suffix).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(baseDomain, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            return baseDomain;
        } catch (Throwable e) {
            ResultHolder2.Factory factory = ResultHolder2.Companion;
            ResultHolder2.of(ThrowableMapper.map(e));
            return "";
        }
    }
}
