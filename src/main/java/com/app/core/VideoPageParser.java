/*
 * Parses a video page into a single event. The og:image meta content becomes the title, the first
 * 80 characters of page text become the subject, and a source URL found in the raw HTML becomes
 * the name. When no source key is found, parsing falls back to the superclass's parseDocument.
 * Failures are rethrown wrapped with the URL without its scheme.
 */
package com.app.core;

import org.jsoup.select.Elements;
import org.jsoup.nodes.Document;
import java.util.List;

public final class VideoPageParser extends FacebookParser {
    @Override
    protected String getCookieUserAgent() {
        return UserAgents.getUserAgent();
    }

    public VideoPageParser(String url) {
        super(url);
    }

    @Override
    public void onParseFailure(Throwable e) {
        throw new ChainedRuntimeException(getUrlWithoutScheme(), e);
    }

    @Override
    public List<CalendarEvent> parseHtml(Document doc, StringBuilder parseType) throws Exception {
        Elements parsed;
        CalendarEvent event = new CalendarEvent();
        parsed = doc.getElementsByAttributeValue("property", "og:image");
        if (!parsed.isEmpty()) {
            event.setTitle(HtmlUtils.unescapeHtml(parsed.get(0).attr("content")));
        }
        event.setSubject(kotlin.text.StringsKt.take(doc.text(), 80));
        String content = doc.toString();
        // Source keys are searched from the videoData: marker in priority order: hd_src,
        // hd_src_no_ratelimit, sd_src, then sd_src_no_ratelimit. The first one found wins.
        int videoData = StringsKt.indexOf(content, "videoData:", 0, false);

        int srcIndex = StringsKt.indexOf(content, "hd_src:", videoData, false);
        if (srcIndex == -1) {

            srcIndex = StringsKt.indexOf(content, "hd_src_no_ratelimit:", videoData, false);
        }
        if (srcIndex == -1) {
            srcIndex = StringsKt.indexOf(content, "sd_src:", videoData, false);
        }
        if (srcIndex == -1) {
            srcIndex = StringsKt.indexOf(content, "sd_src_no_ratelimit:", videoData, false);
        }
        List list;
        if (srcIndex != -1) {
            // The URL is the text between the first double quote after the key and the next double
            // quote.
            int urlStart = StringsKt.indexOf(content, "\"", srcIndex, false) + 1;
            String videoUrl = content.substring(urlStart, StringsKt.indexOf(content, "\"", urlStart, false));

            event.setName(videoUrl);

            list = Collections2.listOf(new CalendarEvent[]{event});

            logParseResult(parseType, list, "p12");
        } else {

            list = parseDocument(content, doc, parseType);
        }
        return list;
    }


    @Override
    protected String getUserAgent() {
        return "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36";
    }
}
