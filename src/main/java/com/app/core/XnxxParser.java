/*
 * Extracts video details from a site's page. fetchResource downloads the page with a chosen
 * User-Agent and the stored cookies, fetchResourceFor parses HTML the caller already has, and both
 * pass the result to parseDocument. That method reads the Open Graph title, image and duration
 * meta tags from the head and pulls two stream URLs from inline setVideoUrlHigh and setVideoUrlLow
 * calls in the body. Any error passed to onError is rethrown as an ExtractorException carrying the
 * page URL.
 */
package com.app.core;

import kotlin.text.StringsKt;

import org.jsoup.helper.HttpConnection;
import org.jsoup.select.Elements;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XnxxParser extends ResourceDownloader {

    public XnxxParser(String webViewUrl) {
        super(webViewUrl);
    }

    @Override
    public void onError(Throwable th) {
        throw new ExtractorException(getPageUrl(), th);
    }

    private final VideoInfo parseDocument(Document document) {
        Element head = document.head();
        String bodyHtml = document.body().toString();
        Elements titles = head.getElementsByAttributeValue("property", "og:title");
        // Falls back to the document's title when there is no og:title tag; in both cases HTML
        // entities are unescaped.
        String title = HtmlUtils.unescapeHtml(titles != null && !titles.isEmpty() ? titles.get(0).attr("content") : document.title());
        AbstractList images = head.getElementsByAttributeValue("property", "og:image");
        String thumbnail;
        if (images != null && !images.isEmpty()) {
            thumbnail = ((Element) images.get(0)).attr("content");
        } else {
            thumbnail = "";
        }
        AbstractList durations = head.getElementsByAttributeValue("property", "og:duration");
        String duration;
        if (durations != null && !durations.isEmpty()) {
            String durationContent = ((Element) durations.get(0)).attr("content");
            // A non-numeric duration becomes null through toLongOrNull and goes to the formatter
            // as null; a missing tag gives an empty string.
            duration = DurationFormatter.formatDuration(StringsKt.toLongOrNull(durationContent));
        } else {
            duration = "";
        }
        // Only the first match of each pattern is used; the high URL is labelled 480p and listed
        // before the low one at 240p, and a page with neither gives an empty list. The lazy group
        // stops at the first "');", e.g. setVideoUrlHigh('a.mp4'); captures a.mp4.
        Matcher matcher = Pattern.compile("setVideoUrlHigh\\('(.*?)'\\);").matcher(bodyHtml);
        ArrayList<VideoSource> arrayList = new ArrayList<>();
        if (matcher.find()) {
            String group = matcher.group(1);
            arrayList.add(new VideoSource(group, "480p"));
        }
        Matcher matcher2 = Pattern.compile("setVideoUrlLow\\('(.*?)'\\);").matcher(bodyHtml);
        if (matcher2.find()) {
            String group2 = matcher2.group(1);
            arrayList.add(new VideoSource(group2, "240p"));
        }
        // Name and id come from public getters that a subclass can override to relabel the result.
        String siteName = getSiteName();
        int siteId = getSiteId();
        return new VideoInfo(title, thumbnail, duration, siteName, siteId, arrayList);
    }

    @Override
    public VideoInfo fetchResourceFor(String htmlContent) {
        Document document = DocumentLoader.parse(htmlContent);
        return parseDocument(document);
    }

    @Override
    protected VideoInfo fetchResource() throws IOException {
        // Fetches the page with a User-Agent from UserAgents and the stored cookies, then parses
        // it the same way as parse.
        HttpConnection connection = DocumentLoader.connect(getPageUrl());
        connection.header("User-Agent", UserAgents.getUserAgent());
        connection.cookies(getCookies());
        Document document = connection.get();
        return parseDocument(document);
    }


    public String getSiteName() {
        return "Xnxx";
    }

    public int getSiteId() {
        return ResourceIdsA.resourceId1;
    }
}
