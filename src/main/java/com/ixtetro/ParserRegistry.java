package com.ixtetro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Which parser takes a link ("fb" for Facebook, "ins" for Instagram, the sources the main screen
 * parses) and which links are being parsed now, by link.
 */
public final class ParserRegistry {
    private static final Pattern FACEBOOK = Pattern.compile("https?://((www|m|web|mbasic)\\.)?(facebook\\.com|fb\\.watch|fb\\.gg)/.+", Pattern.CASE_INSENSITIVE);
    private static final Pattern INSTAGRAM = Pattern.compile("https?://(www\\.)?instagram\\.com/.+", Pattern.CASE_INSENSITIVE);

    private static final Map<String, String> parsersByUrl = new ConcurrentHashMap<>();

    private ParserRegistry() {
    }

    /** Links being parsed now, each with the source of the parser that takes it. */
    public static Map<String, String> parsersByUrl() {
        return parsersByUrl;
    }

    /** "fb", "ins", or null when no parser takes the link. */
    public static String sourceOf(String url) {
        if (url == null) {
            return null;
        }
        if (FACEBOOK.matcher(url).matches()) {
            return "fb";
        }
        if (INSTAGRAM.matcher(url).matches()) {
            return "ins";
        }
        return null;
    }
}
