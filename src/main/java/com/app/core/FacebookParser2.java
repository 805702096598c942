/*
 * Parses a page for elements that carry a video URL and turns each one into a CalendarEvent.
 * Requests use a user agent that a stored preference can override. Parse failures are rethrown,
 * wrapped with the URL minus its scheme.
 */
package com.app.core;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class FacebookParser2 extends FacebookParser {
    @Override
    protected String getCookieUserAgent() {
        return UserAgents.getUserAgent();
    }

    @Override
    protected String getUserAgent() {
        Context context = AppContextHolder.INSTANCE.getContext();
        // Falls back to the built-in user agent when the preference key is absent. The cookie user
        // agent above always uses the built-in one.
        String userAgent = PreferenceManager.getDefaultSharedPreferences(context).getString("com.drasavik.sp.key.ua", UserAgents.getUserAgent());
        Intrinsics.checkNotNull(userAgent);
        return userAgent;
    }

    @Override
    public void onParseFailure(Throwable e) {
        throw new ChainedRuntimeException(getUrlWithoutScheme(), e);
    }

    @Override
    public List<CalendarEvent> parseHtml(Document doc, StringBuilder parseType) throws Exception {
        Iterable<Element> videoDivs = doc.select("div[data-video-url]");
        List<CalendarEvent> events = new ArrayList<>();
        if (videoDivs != null) {
            for (Element videoDiv : videoDivs) {
                String videoUrl = videoDiv.attr("data-video-url");
                // Divs with an empty attribute are skipped. Every other div yields an event that
                // is added to the list before any image lookup, so events without a thumbnail are
                // still returned.
                if (!TextUtils.isEmpty(videoUrl)) {
                    CalendarEvent event = new CalendarEvent();
                    event.setSubject("Facebook");
                    event.setName(videoUrl);
                    events.add(event);
                    AbstractList<Element> images = videoDiv.select("img[data-image-id]");
                    if (!CollectionUtils.isNullOrEmpty(images)) {
                        // Only the first matching image is used, and its src becomes the title if
                        // it is non-empty.
                        String imageUrl = images.get(0).attr("src");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            event.setTitle(imageUrl);
                        }
                    }
                }
            }
        }
        return events;
    }

    public FacebookParser2(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
    }
}
