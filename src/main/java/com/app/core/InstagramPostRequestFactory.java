package com.app.core;

/**
 * Instagram posts, reels and tv links (PatternHandlerMap): the Instagram extractor, which returns the item whose id the link names.
 */
public final class InstagramPostRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new InstagramStoriesExtractor(url);
    }
}
