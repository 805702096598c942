package com.app.core;

/**
 * Facebook stories and reels (PatternHandlerMap): the parser of the mobile page's data-video-url blocks.
 */
public final class FacebookStoryRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new FacebookParser2(url);
    }
}
