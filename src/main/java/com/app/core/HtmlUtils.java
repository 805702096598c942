package com.app.core;

import org.jsoup.parser.Parser;

/** Decodes HTML entities in text taken out of a page. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static String unescapeHtml(String text) {
        return text == null ? null : Parser.unescapeEntities(text, false);
    }
}
