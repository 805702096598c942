/*
 * Builds a MediaRequest for any url by wrapping it in a new FacebookParser2; a null url throws
 * before anything is built.
 */
package com.app.core;

public final class UrlLoaderFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new FacebookParser2(url);
    }
}
