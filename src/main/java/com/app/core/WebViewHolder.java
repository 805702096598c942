/*
 * Wrapper holding one WebView reference, fixed at construction and returned by getWebView.
 */
package com.app.core;

import android.webkit.WebView;

public final class WebViewHolder {
    private final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public final WebView getWebView() {
        return this.webView;
    }
}
