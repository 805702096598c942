/*
 * Creates a media request by wrapping any non-null URL in a new InstagramHighlightParser; a null
 * URL throws.
 */
package com.app.core;

public final class WebRequestFactory implements RequestFactory2 {
    @Override // com.app.core.RequestFactory2
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new InstagramHighlightParser(url);
    }
}
