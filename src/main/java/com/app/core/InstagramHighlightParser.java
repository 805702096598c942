/*
 * Extracts one story from a highlight page as a one-element list of CalendarEvent. parseStories
 * reads the highlight id and title from the page's shared data, then tries GraphQL query hashes in
 * turn: first the hash saved in preferences, then the story-viewers hash from the consumer script,
 * then every hash that script holds. fetchHighlightStories calls the query endpoint, keeps the
 * item whose id appears in the page URL, and saves the hash that worked. If the saved hash gets a
 * response that fails JSON parsing, it is removed so a later run can find a new one.
 */
package com.app.core;

import org.jsoup.nodes.Document;
import android.webkit.CookieManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstagramHighlightParser extends InstagramStoriesExtractor {

    public InstagramHighlightParser(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
    }

    /**
     * Returns null instead of throwing on any failure, including network errors, a bad body or no
     * item whose id matches the URL, so callers move on to the next hash.
     */
    private final List<CalendarEvent> fetchHighlightStories(String queryHash, String highLightId, String title) {
        try {
            // Builds a GET to the GraphQL query endpoint with a mobile User-Agent and the WebView
            // cookies for this URL. The variables JSON asks only for the given highlight reel id.
            HttpRequest request = new HttpRequest.HttpRequestBuilder().get()
                    .header("Accept-Encoding", "gzip, deflate, br")
                    .header("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6")
                    .header("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)")
                    .header("Accept", "*/*")
                    .header("Referer", "https://www.instagram.com/")
                    .header("authority", "i.instagram.com/")
                    .header("Cookie", CookieManager.getInstance().getCookie(getUrlWithoutScheme()))
                    .url("https://www.instagram.com/graphql/query/?query_hash=" + queryHash + "&variables={\"reel_ids\":[],\"tag_names\":[],\"location_ids\":[],\"highlight_reel_ids\":[\"" + highLightId + "\"],\"precomposed_overlay\":false,\"show_story_viewer_list\":false,\"story_viewer_fetch_count\":50,\"story_viewer_cursor\":\"\",\"stories_video_dash_manifest\":false}").build();

            HttpResponseBody response = getGzipClient().newCall(request).execute().body();
            String body = response != null ? response.getBody() : null;
            JSONObject root = new JSONObject(body);
            JSONObject data = root.getJSONObject("data");
            // Only the first entry of reels_media is read, since the request names a single
            // highlight.
            JSONObject highlight = data.getJSONArray("reels_media").getJSONObject(0);
            JSONArray items = highlight.getJSONArray("items");
            int length = items.length();

            for (int i = 0; i < length; i++) {
                JSONObject itemObj = items.getJSONObject(i);
                // Picks the item whose id appears in the URL, so a link to one story in a
                // highlight returns only that story.
                if (StringsKt.contains$default(getUrlWithoutScheme(), itemObj.getString("id"), false, 2, null)) {
                    CalendarEvent event = new CalendarEvent();
                    event.setSubject(title);
                    String content = "";
                    JSONArray optVideoResources = itemObj.optJSONArray("video_resources");
                    // Video items, which have video_resources, get kind 1, the image URL as title
                    // and the first video src as name. Image items get kind 2, with the image URL
                    // as both title and name. The image URL is the last display_resources src, or
                    // display_url when that array is empty.
                    if (optVideoResources != null) {
                        JSONArray jSONArrayDisplayResources = itemObj.getJSONArray("display_resources");
                        if (jSONArrayDisplayResources.length() > 0) {
                            content = jSONArrayDisplayResources.getJSONObject(jSONArrayDisplayResources.length() - 1).getString("src");
                        } else {
                            content = itemObj.getString("display_url");
                        }
                        event.setTitle(content);
                        event.setName(optVideoResources.getJSONObject(0).getString("src"));
                        event.setKind(1);
                    } else {
                        JSONArray jSONArrayDisplayResources = itemObj.getJSONArray("display_resources");
                        if (jSONArrayDisplayResources.length() > 0) {
                            content = jSONArrayDisplayResources.getJSONObject(jSONArrayDisplayResources.length() - 1).getString("src");
                        } else {
                            content = itemObj.getString("display_url");
                        }
                        event.setTitle(content);
                        event.setName(content);
                        event.setKind(2);
                    }
                    // Saving the hash that produced a result lets the next parseStories call try
                    // it first.
                    Prefs.putPreference("com.drasavik.sp.key.query_hash", queryHash);
                    return Collections2.singletonList(event);
                }
            }
        } catch (Exception e) {
            // A hash is dropped only after a JSON failure, and only when it matches the saved one.
            // Network errors leave it in place.
            if (e instanceof JSONException && Intrinsics.areEqual(queryHash, Prefs.getPreferenceWithDefault("com.drasavik.sp.key.query_hash", null, 2, null))) {
                FormatUtils.removePreference("com.drasavik.sp.key.query_hash");
            }
            AppLog.INSTANCE.error("error", e);
        }
        return null;
    }

    /**
     * Failures surface as exceptions. Missing shared data raises CacheException, a missing
     * consumer script a RuntimeException, and no result from any hash a ParseFailureException.
     */
    @Override
    public List<CalendarEvent> parseStories(Document doc) {
        try {
            Intrinsics.checkNotNullParameter(doc, "doc");
            JSONObject data = parseSharedData(doc);
            if (data == null) {
                throw new CacheException(getUrlWithoutScheme());
            }
            JSONObject entry_data = data.getJSONObject("entry_data");
            JSONObject highlightReel = null;
            // Stories pages hold the highlight at StoriesPage[0].highlight, while profile pages
            // nest it at ProfilePage[0].graphql.highlight.
            if (entry_data.optJSONArray("StoriesPage") != null) {
                JSONArray stories = entry_data.getJSONArray("StoriesPage");
                highlightReel = stories.getJSONObject(0).getJSONObject("highlight");
            } else {
                JSONArray profile = entry_data.getJSONArray("ProfilePage");
                highlightReel = profile.getJSONObject(0).getJSONObject("graphql").getJSONObject("highlight");
            }
            String highLightId = highlightReel.getString("id");
            String title = highlightReel.getString("title");
            List<CalendarEvent> fetchStoriesResult = null;
            // Trying the saved hash first means the consumer script is only fetched when that hash
            // gives nothing.
            String query_hash = Prefs.getPreferenceWithDefault("com.drasavik.sp.key.query_hash", null, 2, null);
            if (query_hash != null) {
                Intrinsics.checkNotNullExpressionValue(highLightId, "highLightId");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                fetchStoriesResult = fetchHighlightStories(query_hash, highLightId, title);
            }
            // The same builder goes to whichever logParseResult call runs. The tags p6, p7 and p8
            // record which hash source succeeded.
            StringBuilder sb = new StringBuilder();
            if (!CollectionUtils.isNullOrEmpty(fetchStoriesResult)) {
                Intrinsics.checkNotNull(fetchStoriesResult);
                logParseResult(sb, fetchStoriesResult, "p6");
                return fetchStoriesResult;
            }
            String fetchConsumerScript = fetchConsumerScript(doc);
            // Without the script no more hashes can be found, so parsing stops here.
            if (fetchConsumerScript == null) {
                throw new RuntimeException();
            }

            // use the story viewers hash found in the script
            String findStoryViewersHash = findStoryViewersHash(fetchConsumerScript);
            if (findStoryViewersHash != null) {
                Intrinsics.checkNotNullExpressionValue(highLightId, "highLightId");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                fetchStoriesResult = fetchHighlightStories(findStoryViewersHash, highLightId, title);
            }
            if (!CollectionUtils.isNullOrEmpty(fetchStoriesResult)) {
                Intrinsics.checkNotNull(fetchStoriesResult);
                logParseResult(sb, fetchStoriesResult, "p7");
                return fetchStoriesResult;
            }
            // try every hash found in the script, keeping the last non-null result
            List<String> findHashes = findHashes(fetchConsumerScript);
            // The loop does not stop at a success: every hash is requested, and each successful
            // one rewrites the saved preference, so the last working hash is the one kept.
            for (String findHash : findHashes) {
                Intrinsics.checkNotNullExpressionValue(highLightId, "highLightId");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                List<CalendarEvent> hashResult = fetchHighlightStories(findHash, highLightId, title);
                if (hashResult != null) {
                    fetchStoriesResult = hashResult;
                }
            }

            if (CollectionUtils.isNullOrEmpty(fetchStoriesResult)) {
                throw new ParseFailureException("Can't parse this url");
            }
            Intrinsics.checkNotNull(fetchStoriesResult);
            logParseResult(sb, fetchStoriesResult, "p8");
            return fetchStoriesResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
