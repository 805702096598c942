package com.app.core;

import android.webkit.WebView;

import java.util.Map;

/**
 * Loads a page into a WebView with the given request headers.
 */
public interface WebViewLoader {
    void initializePage(WebView webView, Map<String, String> headers);
}
