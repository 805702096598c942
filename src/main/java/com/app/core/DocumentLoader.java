package com.app.core;

import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;

/**
 * Fetches and parses HTML pages for the parsers (jsoup). Requests go through HttpClient.resolve,
 * so a host override set for a site sends its pages to that address instead.
 */
public final class DocumentLoader {
    private DocumentLoader() {
    }

    public static HttpConnection connect(String url) {
        return (HttpConnection) Jsoup.connect(HttpClient.resolve(url)).ignoreContentType(true);
    }

    public static Document parse(String html) {
        return Jsoup.parse(html);
    }
}
