/*
 * Loads one fixed URL into a WebView and sends the caller's extra HTTP headers with that request.
 */
package com.app.core;

import android.webkit.WebView;

import java.util.Map;

public final class HeaderedUrlLoader implements WebViewLoader {

    private final String url;

    public HeaderedUrlLoader(String url) {
        this.url = url;
    }

    @Override
    public void initializePage(WebView webView, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
