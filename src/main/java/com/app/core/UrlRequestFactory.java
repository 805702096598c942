package com.app.core;

public final class UrlRequestFactory implements RequestFactory2 {
    @Override
    public ResourceDownloader2 createRequest(String url) {
        l51.OooO0o(url, "url");
        // Each call returns a new extractor bound to the given URL.
        return new XnxxExtractor(url);
    }
}
