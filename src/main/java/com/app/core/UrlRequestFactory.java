/*
 * Creates one new extractor request per URL; a null URL throws first.
 */
package com.app.core;

public final class UrlRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new XnxxExtractor(url);
    }
}
