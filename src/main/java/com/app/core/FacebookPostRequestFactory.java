package com.app.core;

/**
 * Facebook posts, group and event pages (PatternHandlerMap): the page parser, which reads the post's embedded video JSON and data-store blocks.
 */
public final class FacebookPostRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new FacebookPageParser(url);
    }
}
