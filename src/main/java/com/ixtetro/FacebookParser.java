package com.ixtetro;

/**
 * The Facebook side of media found on a web page (WebMediaParsedEvent with source "fb"): the
 * page's own script has already found the video, so parsing ties the media to the page link it
 * was found on and ends that link's parsing in ParserRegistry.
 */
public final class FacebookParser {
    private final String pageUrl;

    public FacebookParser(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public MediaInfo parse(MediaInfo mediaInfo) {
        mediaInfo.setPageUrl(pageUrl);
        ParserRegistry.parsersByUrl().remove(pageUrl);
        return mediaInfo;
    }
}
