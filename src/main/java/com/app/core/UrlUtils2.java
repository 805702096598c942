package com.app.core;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtils2 {

    public static final UrlUtils2 INSTANCE = new UrlUtils2();

    /**
     * Matching is case-insensitive. Group 1 captures a scheme with // (http, https, file), a
     * scheme with only a colon (inline, data, about, javascript), or any text with a colon before
     * an @. Group 2 captures the remainder.
     */
    private static final Pattern URL_SCHEME_PATTERN = Pattern
            .compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    public static final boolean isBookmarksPage(final String url) {
        return url != null && StringFunctions.startsWith(url, "file://", false, 2, null) && StringFunctions.endsWith(url, "bookmarks.html", false, 2, null);
    }

    public static final boolean isDownloadsPage(final String url) {
        return url != null && StringFunctions.startsWith(url, "file://", false, 2, null) && StringFunctions.endsWith(url, "downloads.html", false, 2, null);
    }

    public static final boolean isHistoryPage(final String url) {
        return url != null && StringFunctions.startsWith(url, "file://", false, 2, null) && StringFunctions.endsWith(url, "history.html", false, 2, null);
    }

    public static final boolean isInternalPage(final String url) {
        return url != null && StringFunctions.startsWith(url, "file://", false, 2, null) && (StringFunctions.endsWith(url, "bookmarks.html", false, 2, null) || StringFunctions.endsWith(url, "downloads.html", false, 2, null) || StringFunctions.endsWith(url, "history.html", false, 2, null) || StringFunctions.endsWith(url, "homepage3.html", false, 2, null));
    }

    /**
     * z decides whether input that is neither schemed nor a web address becomes a search built
     * from searchUrl or an empty string.
     */
    public static final String normalizeUrl(final String url, final boolean z, final String searchUrl) {
        String str = StringFunctions.trim(url).toString();
        // Spaces are checked after trimming, so only inner spaces count.
        final boolean a2 = StringFunctions.contains(str, ' ', false, 2, null);
        final Matcher matcher = URL_SCHEME_PATTERN.matcher(str);
        if (matcher.matches()) {
            // Lower-case the scheme and keep the rest of the URL as typed.
            final String scheme = matcher.group(1);
            final String lowerCase = scheme.toLowerCase();
            if (!lowerCase.equals(scheme)) {
                str = lowerCase + matcher.group(2);
            }
            // A schemed URL with spaces that still matches Patterns.WEB_URL has them encoded as
            // %20; otherwise it is returned with its spaces intact.
            if (a2 && Patterns.WEB_URL.matcher(str).matches()) {
                return StringFunctions.replace(str, " ", "%20", false, 4, null);
            }
            return str;
        }
        // Input with no scheme and no spaces that looks like a web address, such as example.com,
        // is completed by URLUtil.guessUrl.
        if (!a2 && Patterns.WEB_URL.matcher(str).matches()) {
            return URLUtil.guessUrl(str);
        }
        if (z) {
            // composeSearchUrl puts the URL-encoded input in place of %s in searchUrl.
            str = URLUtil.composeSearchUrl(str, searchUrl, "%s");
        }
        else {
            str = "";
        }
        return str;
    }

    public static final boolean isHomepage(final String url) {
        return url != null && StringFunctions.startsWith(url, "file://", false, 2, null) && StringFunctions.endsWith(url, "homepage3.html", false, 2, null);
    }

    private UrlUtils2() {}

}
