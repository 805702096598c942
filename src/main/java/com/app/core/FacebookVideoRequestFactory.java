package com.app.core;

/**
 * Facebook video and watch links, fb.watch and fb.gg (PatternHandlerMap): the video page parser, which reads the hd/sd sources of the page.
 */
public final class FacebookVideoRequestFactory implements RequestFactory2 {
    @Override
    public MediaRequest createRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new VideoPageParser(url);
    }
}
