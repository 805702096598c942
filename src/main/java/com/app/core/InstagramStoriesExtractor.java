/*
 * Finds the Instagram user behind a story page and fetches the single story item whose id appears
 * in the page URL. fetchResources loads the page with jsoup and hands it to parseStories, which
 * takes the user id from an inline pattern or the embedded shared-data JSON. It then tries a feed
 * endpoint, a stored query hash, the ApiKeys default hash, a hash next to loadStoryViewers in the
 * consumer script and finally every 32-hex string in that script, stopping at the first non-empty
 * result. Successful reel queries save their hash in preferences so later parses try it early, and
 * each success is reported to analytics with a method label.
 */
package com.app.core;

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.Regex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public class InstagramStoriesExtractor extends MediaRequest {
    public static final Companion Companion = new Companion(null);
    /**
     * Insertion-ordered map from integer keys to per-key value maps, created empty for each
     * extractor and handed out by getCache.
     */
    private final Map<Integer, Map<String, Object>> cache;
    /**
     * Holders for the two HTTP clients, built from the provider singletons in the constructor; the
     * gzip client serves the feed and reel API calls, and the plain client serves the
     * consumer-script download.
     */
    private final ValueHolder gzipClient$delegate;
    private final ValueHolder plainClient$delegate;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public int getMaxThreads() {
        return ResourceIds.instagram;
    }

    public InstagramStoriesExtractor(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
        this.cache = new LinkedHashMap<>();
        this.gzipClient$delegate = RequestFactory3.create(GzipClientProvider.INSTANCE);
        this.plainClient$delegate = RequestFactory3.create(PlainClientProvider.INSTANCE);
    }

    @Override
    public String getFolderName() {
        return "Instagram";
    }

    private final HttpClient getPlainClient() {
        return (HttpClient) this.plainClient$delegate.getValue();
    }

    /**
     * Fails the not-null check if the holder yields null, so callers can rely on a client.
     */
    protected final HttpClient getGzipClient() {
        Object value = this.gzipClient$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-gZipOkHttpClient>(...)");
        return (HttpClient) value;
    }

    /**
     * Reads the WebView cookie string for this URL and returns an empty string when none is
     * stored, so the Cookie header always gets a value.
     */
    private final String readCookie() {
        String cookie = CookieManager.getInstance().getCookie(getUrlWithoutScheme());
        return cookie == null ? "" : cookie;
    }

    /**
     * Static bridges that let the local ConsumerScriptDownloader class reach this extractor's
     * private members.
     */
    public static final String accessReadCookie(InstagramStoriesExtractor extractor) {
        return extractor.readCookie();
    }

    public static final boolean accessIsRetryable(InstagramStoriesExtractor extractor, Throwable e) {
        return extractor.isRetryable(e);
    }

    public static final HttpClient accessGetPlainClient(InstagramStoriesExtractor extractor) {
        return extractor.getPlainClient();
    }

    /**
     * Queries the reels endpoint with the given query hash and user id and returns a one-element
     * list for the item whose id occurs in this extractor's URL. It returns null when no item
     * matches or when anything fails, because errors are logged here rather than thrown.
     */
    private final List<CalendarEvent> fetchReelsItems(String queryHash, String userId, String username) {
        try {
            // The user id is wrapped in double quotes between the ninth and tenth key parts of the
            // URL; the Cookie header comes from the WebView cookie store.
            HttpRequest request = new HttpRequest.HttpRequestBuilder().get().header(Constants2.getConst1(), Constants2.getConst2()).header(Constants2.getConst3(), Constants2.getConst4()).header(Constants2.getConst5(), Constants2.getConst6()).header(Constants2.getConst7(), Constants2.getConst8()).header(Constants2.getConst9(), Constants2.getConst10()).header(Constants2.getConst11(), Constants2.getConst12()).header(Constants2.getConst13(), readCookie()).url(ApiKeys.getEighthKey() + queryHash + ApiKeys.getNinthKey() + '\"' + userId + '\"' + ApiKeys.getTenthKey()).build();
            HttpClient gzipClient = getGzipClient();
            HttpResponseBody body = gzipClient.newCall(request).execute().body();
            // Any missing key along data.reels_media[0].items throws JSONException, which the
            // catch below handles.
            JSONArray array = new JSONObject(body != null ? body.getBody() : null).getJSONObject("data").getJSONArray("reels_media").getJSONObject(0).getJSONArray("items");
            int len$iv = array.length();
            for (int i = 0; i < len$iv; i++) {
                JSONObject itemObj = array.getJSONObject(i);
                String urlWithoutScheme = getUrlWithoutScheme();
                String string = itemObj.getString("id");
                Intrinsics.checkNotNullExpressionValue(string, "itemObj.getString(\"id\")");
                // Matches by substring: an item is chosen when its id text occurs anywhere in the
                // URL, and the first such item wins.
                if (StringsKt.contains$default(urlWithoutScheme, string, false, 2, null)) {
                    CalendarEvent media = new CalendarEvent();
                    media.setSubject(username);
                    JSONArray videos = itemObj.optJSONArray("video_resources");
                    // Items with video_resources are videos (kind 1). Their title holds the last
                    // display_resources src as a preview, falling back to display_url when that
                    // array is empty, and their name holds the first video src.
                    if (videos != null) {
                        JSONArray array2 = itemObj.getJSONArray("display_resources");
                        if (array2.length() > 0) {
                            media.setTitle(array2.getJSONObject(array2.length() - 1).getString("src"));
                        } else {
                            media.setTitle(itemObj.getString("display_url"));
                        }
                        media.setName(videos.getJSONObject(0).getString("src"));
                        media.setKind(1);
                    } else {
                        JSONArray array3 = itemObj.getJSONArray("display_resources");
                        // Images (kind 2) use the same preview choice for both title and name.
                        String title = array3.length() > 0 ? array3.getJSONObject(array3.length() - 1).getString("src") : itemObj.getString("display_url");
                        media.setTitle(title);
                        media.setName(title);
                        media.setKind(2);
                    }
                    // The hash is saved only on a match, so the stored value is one that has
                    // already returned the current story.
                    FormatUtils.putPreference("com.drasavik.sp.key.query_hash", queryHash);
                    return (List) Collections2.singletonList(media);
                }
            }
        } catch (Exception e) {
            // A JSON failure with the currently stored hash clears it, so later parses stop trying
            // it first; other failures and other hashes leave the preference alone.
            if ((e instanceof JSONException) && Intrinsics.areEqual(queryHash, FormatUtils.getPreference("com.drasavik.sp.key.query_hash", null, 2, null))) {
                FormatUtils.removePreference("com.drasavik.sp.key.query_hash");
            }
            AppLogger.INSTANCE.logError("error", e);
        }
        return null;
    }

    /**
     * Fetches the user's feed from the sixth/seventh key endpoint with an iOS app user agent and
     * returns a one-element list for the item whose pk occurs in the URL. It returns null when
     * there is no items array or no item matches, and it rethrows any failure unchecked.
     */
    private final List<CalendarEvent> fetchFeedItems(String userId, String username) {
        try {
            HttpRequest request = new HttpRequest.HttpRequestBuilder().get().header(Constants2.getConst1(), Constants2.getConst2()).header(Constants2.getConst3(), Constants2.getConst4()).header(Constants2.getConst5(), "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)").header(Constants2.getConst7(), Constants2.getConst8()).header(Constants2.getConst9(), Constants2.getConst10()).header(Constants2.getConst11(), Constants2.getConst12()).header(Constants2.getConst13(), readCookie()).url(ApiKeys.getSixthKey() + userId + ApiKeys.getSeventhKey()).build();
            HttpClient gzipClient = getGzipClient();
            HttpResponseBody body = gzipClient.newCall(request).execute().body();
            String responseText = body != null ? body.getBody() : null;
            // A missing body becomes an empty string, which JSONObject rejects with JSONException,
            // so an empty response is rethrown rather than returned as null.
            String strBody = responseText == null ? "" : responseText;
            JSONArray items = new JSONObject(strBody).optJSONArray("items");
            if (items == null) {
                return null;
            }
            int len$iv = items.length();
            for (int i = 0; i < len$iv; i++) {
                JSONObject itemObj = items.getJSONObject(i);
                String urlWithoutScheme = getUrlWithoutScheme();
                String string = itemObj.getString("pk");
                Intrinsics.checkNotNullExpressionValue(string, "itemObj.getString(\"pk\")");
                if (StringsKt.contains$default(urlWithoutScheme, string, false, 2, null)) {
                    CalendarEvent media = new CalendarEvent();
                    media.setSubject(username);
                    JSONArray videos = itemObj.optJSONArray("video_versions");
                    if (videos != null) {
                        JSONArray versions = itemObj.getJSONObject("image_versions2").getJSONArray("candidates");
                        // A video's preview is the last image candidate, while image items below
                        // use candidate 0 for both fields.
                        media.setTitle(versions.getJSONObject(versions.length() - 1).getString("url"));
                        media.setName(videos.getJSONObject(0).getString("url"));
                        media.setKind(1);
                        AppLogger.INSTANCE.logDebug("videos", "" + videos.getJSONObject(0).getString("url"));
                    } else {
                        String url = itemObj.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                        media.setTitle(url);
                        media.setName(url);
                        media.setKind(2);
                    }
                    return (List) Collections2.singletonList(media);
                }
            }
            return null;
        } catch (Throwable th) {
            // rethrow passes checked exceptions on without a throws clause; parseStories swallows
            // them around each call.
            throw rethrow(th);
        }
    }

    /**
     * Notifies the handler registered for this class, if any, with this extractor as the message
     * object, then throws CacheException for this URL wrapping the cause, so this method never
     * returns normally.
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Handlers are looked up by the class hash code, so the registering side must use
        // InstagramStoriesExtractor.class.hashCode() as its key.
        Handler handler = (Handler) HandlerRegistry.INSTANCE.getHandlers().get(InstagramStoriesExtractor.class.hashCode());
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = this;
            message.sendToTarget();
        }
        throw new CacheException(getUrlWithoutScheme(), e);
    }

    /**
     * The page request is outside the try, so network failures propagate without the privacy
     * report; only parse failures trigger that report.
     */
    @Override
    protected List<CalendarEvent> fetchResources() throws Exception {
        HttpConnection connection = DocumentLoader.connect(getUrlWithoutScheme());
        connection.header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36");
        connection.cookies(getCookies());
        Document doc = connection.get();
        try {
            Intrinsics.checkNotNullExpressionValue(doc, "doc");
            return parseStories(doc);
        } catch (Exception e) {
            CookieReporter cookieReporter = CookieReporter.INSTANCE;
            String pageText = doc.toString();
            Intrinsics.checkNotNullExpressionValue(pageText, "doc.toString()");
            cookieReporter.recordCookieInfo(pageText, this);
            ParsingEntity session = getSession();
            Intrinsics.checkNotNull(session);
            BusPoster.post(new PrivacyPageEvent(session));
            throw e;
        }
    }

    /**
     * Returns the embedded JSON object from the page scripts, or null when none is found or
     * parsing fails. The first pass cuts the text between the first-key and second-key markers in
     * any script; the second pass handles scripts that assign window._sharedData.
     */
    protected final JSONObject parseSharedData(Document firstPage) {
        Intrinsics.checkNotNullParameter(firstPage, "firstPage");
        try {
            Iterator<Element> it = firstPage.select("script").iterator();
            while (it.hasNext()) {
                Element script = it.next();
                String jsonRaw = script.data();
                Intrinsics.checkNotNullExpressionValue(jsonRaw, "data");
                int startIndex = StringsKt.indexOf$default(jsonRaw, ApiKeys.getFirstKey(), 0, false, 6, null);
                if (startIndex != -1) {
                    int endIndex = StringsKt.indexOf$default(jsonRaw, ApiKeys.getSecondKey(), startIndex, false, 4, null);
                    // The cut starts right after the first marker and ends one character past the
                    // start of the second, keeping that character. If the second marker is
                    // missing, endIndex is -1 and substring throws, so the catch returns null
                    // without trying the second pass.
                    String strSubstring = jsonRaw.substring(startIndex + ApiKeys.getFirstKey().length(), endIndex + 1);
                    Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    return new JSONObject(strSubstring);
                }
            }
            for (Element script2 : firstPage.select("script[type=text/javascript]")) {
                String rawData = script2.data();
                Intrinsics.checkNotNullExpressionValue(rawData, "script.data()");
                if (StringsKt.contains$default(rawData, "window._sharedData = ", false, 2, null)) {
                    String rawData2 = script2.data();
                    Intrinsics.checkNotNullExpressionValue(rawData2, "script.data()");
                    // For example, window._sharedData = {"a":1}; becomes {"a":1} after the prefix
                    // is removed and every "};" is turned into "}".
                    return new JSONObject(new Regex("\\}\\;").replace(new Regex("window._sharedData = ").replace(rawData2, ""), "}"));
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects every quoted 32-character lowercase hex string in script order, duplicates
     * included, and returns an empty list when there are none.
     */
    protected final List<String> findHashes(String jsContent) {
        Intrinsics.checkNotNullParameter(jsContent, "jsContent");
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([0-9a-f]{32})\"").matcher(jsContent);
        while (matcher.find()) {
            String group = matcher.group(1);
            Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
            result.add(group);
        }
        return result;
    }

    /**
     * Finds the first preload link whose href contains Consumer.js, downloads it with the plain
     * client and returns the text, or null when no link matches or the download fails. The Rx
     * chain has no scheduler, so it runs on the calling thread and result is filled before the
     * return; errors reach only ErrorLogger.
     */
    protected final String fetchConsumerScript(Document doc) {
        Intrinsics.checkNotNullParameter(doc, "doc");
        final ObjectRef<String> result = new ObjectRef<>();
        Observable preloadLinks = Observable.fromIterable(doc.select("link[rel=preload]"));
        Function1 hrefExtractor = HrefExtractor.INSTANCE;
        Observable hrefs = preloadLinks.map(o -> extractHref(hrefExtractor, o));
        Function1 consumerJsFilter = ConsumerJsFilter.INSTANCE;
        // firstOrError signals NoSuchElementException when no href matches; that goes to the error
        // consumer and leaves result null.
        Single consumerLink = hrefs.filter(o -> filterConsumerJs(consumerJsFilter, o)).firstOrError();

        // Downloads the linked script, retrying while the failure is retryable.
        final class ConsumerScriptDownloader extends Lambda<String> implements Function1<String, String> {
            @Override
            public final String invoke(String link) {
                try {
                    Intrinsics.checkNotNullParameter(link, "link");
                    HttpRequest request = new HttpRequest.HttpRequestBuilder().get().header("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)").header("Cookie", InstagramStoriesExtractor.accessReadCookie(InstagramStoriesExtractor.this)).url("https://www.instagram.com" + link).build();
                    // The loop has no attempt counter or delay, so retries continue for as long as
                    // isRetryable keeps returning true for the thrown exception.
                    while (true) {
                        try {
                            HttpClient plainClient = InstagramStoriesExtractor.accessGetPlainClient(InstagramStoriesExtractor.this);
                            HttpResponseBody body = plainClient.newCall(request).execute().body();
                            result.element = body != null ? body.getBody() : null;
                        } catch (Exception e) {
                            if (!InstagramStoriesExtractor.accessIsRetryable(InstagramStoriesExtractor.this, e)) {
                                throw e;
                            }
                            continue;
                        }
                        // The text is also stored in the shared ObjectRef that fetchConsumerScript
                        // returns, so an empty body is returned as "" even though the later filter
                        // drops it.
                        return result.element;
                    }
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            ConsumerScriptDownloader() {
                super(1);
            }
        }

        Function1 scriptDownloader = new ConsumerScriptDownloader();
        Single scriptContent = consumerLink.map(o -> fetchLink(scriptDownloader, o));
        Function1 nonEmptyFilter = NonEmptyFilter.INSTANCE;
        // Empty text yields an empty Maybe, so NonNullLogger is skipped, while result keeps what
        // the downloader stored.
        Maybe maybeFilter = scriptContent.filter(o -> filterNonEmpty(nonEmptyFilter, o));
        Function1 nonNullLogger = NonNullLogger.INSTANCE;
        Consumer consumer = o -> logNonNull(nonNullLogger, o);
        Function1 errorLogger = ErrorLogger.INSTANCE;
        maybeFilter.subscribe(consumer, o -> logError(errorLogger, o));
        return result.element;
    }

    /**
     * Returns the first 32-hex value written as ="…", that is followed later on the same line by
     * loadStoryViewers, or null. Because . does not cross line breaks, the hash and that name must
     * share a line.
     */
    protected final String findStoryViewersHash(String jsContent) {
        Intrinsics.checkNotNullParameter(jsContent, "jsContent");
        Matcher matcher = Pattern.compile("=\"([0-9a-f]{32})\",.*loadStoryViewers").matcher(jsContent);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1);
    }

    /**
     * Sends an ig_stories_parse event whose parse_directly value is methodType, then "_s", then
     * the item count, all appended to parseSuffix.
     */
    protected final void logParseResult(StringBuilder parseSuffix, List<CalendarEvent> allVideos, String methodType) {
        Intrinsics.checkNotNullParameter(parseSuffix, "parseSuffix");
        Intrinsics.checkNotNullParameter(allVideos, "allVideos");
        Intrinsics.checkNotNullParameter(methodType, "methodType");
        AnalyticsHelper.logEvent("ig_stories_parse", new ParseEventLogger(parseSuffix, methodType, allVideos));
    }

    /**
     * Resolves the user id and username from the page, then tries sources in a fixed order and
     * returns the first non-empty list, labelled for analytics: feed (p9, p1 or unknown), stored
     * hash p2, default hash p3, viewers hash p4, any script hash p5. Throws CacheException when no
     * user id is found and RuntimeException when the consumer script is null.
     */
    public List<CalendarEvent> parseStories(Document doc) {
        try {
            Intrinsics.checkNotNullParameter(doc, "doc");
            StringBuilder parseSuffix = new StringBuilder();
            String html = doc.toString();
            Intrinsics.checkNotNullExpressionValue(html, "doc.toString()");
            // The inline pattern is tried first: a match like "user_id":"123"}," gives uid 123 and
            // the label p9, with no username yet.
            Matcher matcher = Pattern.compile("\"user_id\":\"(\\d+)\"\\},\"").matcher(html);
            String uid = matcher.find() ? matcher.group(1) : null;
            String methodType;
            String username;
            if (TextUtils.isEmpty(uid)) {
                JSONObject user = parseSharedData(doc);
                if (user != null) {
                    // When the shared data lacks the third-key field at top level, the user object
                    // comes from entry_data.StoriesPage[0].user if present, otherwise from
                    // ProfilePage[0].graphql.user. Missing parts throw and abort the parse.
                    if (!user.has(ApiKeys.getThirdKey())) {
                        JSONObject entryData = user.getJSONObject("entry_data");
                        user = entryData.optJSONArray("StoriesPage") != null
                                ? entryData.getJSONArray("StoriesPage").getJSONObject(0).getJSONObject("user")
                                : entryData.getJSONArray("ProfilePage").getJSONObject(0).getJSONObject("graphql").getJSONObject("user");
                        Intrinsics.checkNotNullExpressionValue(user, "{\n                    va\u2026      }\n                }");
                    }
                    username = user.getString(ApiKeys.getThirdKey());
                    uid = user.getString(ApiKeys.getFourthKey());
                    methodType = "p1";
                } else {
                    username = null;
                    methodType = null;
                }
            } else {
                methodType = "p9";
                username = null;
            }
            // Both id strategies failed, so e1 is logged and the parse stops, since every later
            // request needs the id.
            if (TextUtils.isEmpty(uid)) {
                AnalyticsHelper.logEvent("ig_stories_parse", ParseE1Logger.INSTANCE);
                throw new CacheException(getUrlWithoutScheme());
            }
            if (TextUtils.isEmpty(username)) {
                Matcher matcher2 = Pattern.compile("www\\.instagram\\.com/stories/(.*?)/.+").matcher(html);
                if (matcher2.find()) {
                    username = matcher2.group(1);
                }
            }
            if (username == null) {
                username = "Instagram";
            }
            List<CalendarEvent> storyMedias = null;
            try {
                // Feed failures are swallowed so that the reel strategies still run.
                storyMedias = fetchFeedItems(uid, username);
            } catch (Exception e) {
            }
            if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                Intrinsics.checkNotNull(storyMedias);
                logParseResult(parseSuffix, storyMedias, methodType == null ? "unknown" : methodType);
                return storyMedias;
            }
            if (CollectionUtils.isNullOrEmpty(storyMedias)) {
                // A hash saved by an earlier successful fetchReelsItems is tried before the
                // built-in one.
                String hash = FormatUtils.getPreference("com.drasavik.sp.key.query_hash", null, 2, null);
                if (hash != null) {
                    storyMedias = null;
                    try {
                        Intrinsics.checkNotNull(uid);
                        storyMedias = fetchReelsItems(hash, uid, username);
                    } catch (Exception e2) {
                    }
                }
            }
            if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                Intrinsics.checkNotNull(storyMedias);
                logParseResult(parseSuffix, storyMedias, "p2");
                return storyMedias;
            }
            if (CollectionUtils.isNullOrEmpty(storyMedias)) {
                storyMedias = null;
                try {
                    // The built-in hash is tried whatever the stored-hash attempt returned, even
                    // if both are equal.
                    String defaultHash = ApiKeys.getFifthKey();
                    Intrinsics.checkNotNull(uid);
                    storyMedias = fetchReelsItems(defaultHash, uid, username);
                } catch (Exception e3) {
                }
            }
            if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                Intrinsics.checkNotNull(storyMedias);
                logParseResult(parseSuffix, storyMedias, "p3");
                return storyMedias;
            }
            String consumerJs = fetchConsumerScript(doc);
            // Without the script the last two strategies cannot run. An empty script passes this
            // check and simply yields no hashes.
            if (consumerJs == null) {
                throw new RuntimeException();
            }
            // The targeted viewers hash is tried before the brute-force list below.
            String hash2 = findStoryViewersHash(consumerJs);
            if (hash2 != null) {
                storyMedias = null;
                try {
                    Intrinsics.checkNotNull(uid);
                    storyMedias = fetchReelsItems(hash2, uid, username);
                } catch (Exception e4) {
                }
            }
            if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                Intrinsics.checkNotNull(storyMedias);
                logParseResult(parseSuffix, storyMedias, "p4");
                return storyMedias;
            }
            if (CollectionUtils.isNullOrEmpty(storyMedias)) {
                // Each hex string from the script is tried in order, stopping at the first that
                // returns media, so the number of requests grows with the number of candidates.
                for (String item : findHashes(consumerJs)) {
                    storyMedias = null;
                    try {
                        Intrinsics.checkNotNull(uid);
                        storyMedias = fetchReelsItems(item, uid, username);
                    } catch (Exception e5) {
                    }
                    if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                        break;
                    }
                }
            }
            if (!CollectionUtils.isNullOrEmpty(storyMedias)) {
                Intrinsics.checkNotNull(storyMedias);
                logParseResult(parseSuffix, storyMedias, "p5");
            }
            // Returns null or an empty list when every strategy failed, and no p5 event is logged
            // in that case.
            return storyMedias;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns true with probability 1/sampleRate, so a rate of 10 gives about one call in ten; a
     * rate of zero or below makes nextInt throw IllegalArgumentException.
     */
    public final boolean isSampled() {
        return new Random().nextInt(AdConfig.config.getSampleRate()) == 0;
    }

    /**
     * Returns the live map itself, so callers share and can change its contents.
     */
    public final Map<Integer, Map<String, Object>> getCache() {
        return this.cache;
    }

    /**
     * These adapters let Rx operators call the Function1 singletons, and each casts the result to
     * the type its operator expects.
     */
    private static final String extractHref(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (String) tmp0.invoke(p0);
    }

    private static final boolean filterConsumerJs(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Boolean) tmp0.invoke(p0);
    }

    private static final String fetchLink(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (String) tmp0.invoke(p0);
    }

    private static final boolean filterNonEmpty(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Boolean) tmp0.invoke(p0);
    }

    private static final void logNonNull(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void logError(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
