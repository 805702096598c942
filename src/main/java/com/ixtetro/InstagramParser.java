package com.ixtetro;

/**
 * The Instagram side of media found on a web page (WebMediaParsedEvent with source "ins"): the
 * page's own script has already found the video, so parsing ties the media to the page link it
 * was found on and ends that link's parsing in ParserRegistry.
 */
public final class InstagramParser {
    private final String pageUrl;

    public InstagramParser(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public MediaInfo parse(MediaInfo mediaInfo) {
        mediaInfo.setPageUrl(pageUrl);
        ParserRegistry.parsersByUrl().remove(pageUrl);
        return mediaInfo;
    }
}
