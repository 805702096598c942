package com.app.core;

/**
 * Instagram stories (PatternHandlerMap): the stories extractor, which returns the story item whose id the link names.
 */
public final class InstagramStoryRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new InstagramStoriesExtractor(url);
    }
}
