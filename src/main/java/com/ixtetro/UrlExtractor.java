package com.ixtetro;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pulls the first web link out of a text, such as a caption copied together with its link. */
public final class UrlExtractor {
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    private UrlExtractor() {
    }

    /** The first http(s) link in the text, or null when there is none. */
    public static String extract(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
