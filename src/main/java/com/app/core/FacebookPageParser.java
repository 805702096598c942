/*
 * Extracts video links from a fetched page in up to three stages, and stops at the first stage
 * that yields anything: the inherited JSON parser, then a scan of elements whose data-store
 * attribute mentions mp4, then the inherited parseDocument fallback. Each hit becomes a
 * CalendarEvent whose name carries the video URL and whose title, when one is found, carries a
 * thumbnail URL. Cookie requests use a fixed mobile browser agent, while page requests use the
 * agent stored in preferences, and any parse failure is rethrown as a VideoParseException.
 */
package com.app.core;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class FacebookPageParser extends FacebookParser {
    
    /**
     * Java requires super(url) to run first, so the base constructor has already received url
     * before this null check runs.
     */
    public FacebookPageParser(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override // com.app.core.FacebookParser
    protected String getCookieUserAgent() {
        // The string is fixed and not read from preferences, so changing the stored agent does not
        // affect cookie requests.
        return "Mozilla/5.0 (iPhone; CPU iPhone OS 14_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.2 Mobile/15E148 Safari/604.1";
    }

    @Override // com.app.core.FacebookParser
    protected String getUserAgent() {
        // The value stored under this key wins, and the default agent is used only when the key is
        // absent; a stored null would fail the check below.
        String userAgent = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getAppContext()).getString("com.drasavik.sp.key.ua", UserAgents.getUserAgent());
        Intrinsics.checkNotNull(userAgent);
        return userAgent;
    }

    @Override // com.app.core.FacebookParser
    public void onParseFailure(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Always throws, wrapping the cause with the URL minus its scheme, so the caller never
        // receives an empty result from a failed parse.
        throw new VideoParseException(getUrlWithoutScheme(), e);
    }

    @Override // com.app.core.FacebookParser
    public List<CalendarEvent> parseHtml(Document doc, StringBuilder parseType) throws Exception {
        Intrinsics.checkNotNullParameter(doc, "doc");
        Intrinsics.checkNotNullParameter(parseType, "parseType");
        String document = doc.toString();
        Intrinsics.checkNotNullExpressionValue(document, "doc.toString()");
        // First stage: the JSON parser gets both the serialized HTML and the parsed tree, and a
        // null or empty result falls through to the element scan.
        List<CalendarEvent> jsonVideos = parseJsonVideos(document, doc);
        if (!CollectionUtils.isNullOrEmpty((Collection) jsonVideos)) {
            Intrinsics.checkNotNull(jsonVideos);
            // The tag passed to logParseResult records which stage produced the result; the
            // element scan logs with a different tag below.
            logParseResult(parseType, jsonVideos, "p8");
            return jsonVideos;
        }
        // Second stage: the selector matches div elements whose data-store contains the substring
        // mp4 anywhere, so the attribute is parsed as JSON and only its src value is taken as the
        // link.
        AbstractList<Element> elements = doc.select("div[data-store*=mp4]");
        if (elements != null) {
            for (Element element : elements) {
                String dataStore = element.attr("data-store");
                if (!TextUtils.isEmpty(dataStore)) {
                    // A malformed data-store on one element is logged and skipped, so the
                    // remaining elements are still scanned.
                    try {
                        JSONObject json = new JSONObject(dataStore);
                        String videoUrl = json.optString("src");
                        if (!TextUtils.isEmpty(videoUrl)) {
                            CalendarEvent calendarEvent = new CalendarEvent();
                            calendarEvent.setSubject("Facebook");
                            calendarEvent.setName(videoUrl);
                            // A new list is created only on the first hit; if the JSON stage
                            // returned an empty but non-null list, hits are appended to that list
                            // instead.
                            if (jsonVideos == null) {
                                jsonVideos = new ArrayList<>();
                            }
                            jsonVideos.add(calendarEvent);
                            // The event is already in the list before its thumbnail is looked up,
                            // so it stays in the result even when no image is found.
                            AbstractList<Element> images = element.select("img[data-sigil=playInlineVideo]");
                            if (!CollectionUtils.isNullOrEmpty(images)) {
                                // Only the first matching inline-video image is used as the
                                // thumbnail.
                                String thumbnail = images.get(0).attr("src");
                                if (!TextUtils.isEmpty(thumbnail)) {
                                    calendarEvent.setTitle(thumbnail);
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.INSTANCE.error("parseDoc", e);
                    }
                }
            }
        }
        if (!CollectionUtils.isNullOrEmpty((Collection) jsonVideos)) {
            Intrinsics.checkNotNull(jsonVideos);
            logParseResult(parseType, jsonVideos, "p13");
            return jsonVideos;
        }
        // Third stage: reached only when neither earlier stage found anything, and its result is
        // returned as is.
        return parseDocument(document, doc, parseType);
    }
}
