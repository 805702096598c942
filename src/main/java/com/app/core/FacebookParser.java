/*
 * Finds the video links on a Facebook page for a media request by running three fetch-and-parse
 * strategies at once and returning the first non-empty list. fetchResources starts ParseJsTask
 * (plain fetch, then one retry with cookies), ParseWebTask (page rendered in a WebView whose HTML
 * comes back through JsBridge) and ParseJsWebTask (one fetch with the WebView user agent and
 * cookies), then waits on a shared latch. Each strategy passes its document to parseAndFilter,
 * which calls the subclass's parseHtml and drops entries without a name. parseDocument is a
 * protected chain of seven fallback extractors that logs which one succeeded. The tasks share the
 * result holder, the latch, the volatile parseDone flag and currentPageId, which the WebView task
 * fills with the page's final URL.
 */
package com.app.core;

import org.jsoup.helper.HttpConnection;
import org.jsoup.select.Elements;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.Regex;
import kotlin.Pair;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.downloadlab.video.downloader.ui.widget.ResourceWebview;
import com.ixtetro.VisitWebsiteEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FacebookParser extends MediaRequest {
    public static final Companion Companion = new Companion(null);
    /**
     * Set to true by the task that first stores a result, after it drains the latch; the other
     * tasks read it to skip parsing or stop retrying. Volatile so a write on one worker thread is
     * seen by the others.
     */
    private volatile boolean parseDone;

   public FacebookParser(String url) {
      super(url);
    }

   /**
    * Subclass hook that extracts videos from a page; parseType holds the tag built so far, such as
    * m1_u1_c1_, which parseDocument extends when it logs a success.
    */
   public abstract List<CalendarEvent> parseHtml(Document doc, StringBuilder parseType)
         throws Exception;

   /**
    * Receives each error that onError does not rethrow, that is anything other than
    * LoginRequiredException and ContentNotFoundException.
    */
   protected abstract void onParseFailure(Throwable e);

   protected abstract String getUserAgent();

   /**
    * User agent for the cookie retry in fetchAndParse; when it equals getUserAgent and no cookies
    * are stored, the retry is skipped.
    */
   protected abstract String getCookieUserAgent();

   /**
    * Final URL of the WebView page, set by ParseWebTask after its first wait. parseDocument checks
    * video ids against it; while it is null or empty the request URL is checked instead.
    */
   private String currentPageId;

   // Set under the WebEvent's lock once the WebView task has finished.
   private boolean webViewReleased;

    @Override
   public String getReferer() {
      return "https://www.facebook.com";
   }

    @Override
   public int getMaxThreads() {
      return ResourceIds.facebook;
   }

    @Override
   public String getFolderName() {
      return "Facebook";
   }

    /**
     * Drops the first and last characters, the JS string quotes, and HTML-unescapes the rest, so
     * "a.mp4?x=1&amp;y=2" becomes a.mp4?x=1&y=2; the bare literal null becomes Java null.
     */
    private String unquoteJs(String js) {
      return !Intrinsics.areEqual("null", js)
            ? HtmlUtils.unescapeHtml(js.substring(1, js.length() - 1))
            : null;
   }

    /**
     * First strategy: fetch with getUserAgent and parse; when that yields nothing, fetch once more
     * with the cookie user agent and stored cookies. Checked exceptions leave through
     * rethrowUnchecked, so callers catch them without a throws clause.
     */
    private List<CalendarEvent> fetchAndParse() {
      try {
         HttpConnection connection = DocumentLoader.connect(this.getUrlWithoutScheme());
         connection.header("User-Agent", this.getUserAgent());
         // Tag m1_ marks this strategy; each attempt copies it and adds u1_c1_ or u2_c2_, so the
         // log tells the two attempts apart.
         StringBuilder fbParseType = new StringBuilder();
         fbParseType.append("m1");
         fbParseType.append("_");
         List<CalendarEvent> videos = null;
         Document doc = null;
         // Keeps the first attempt's failure for the case where no retry is possible; it stays
         // null when the fetch worked but the list was empty.
         Exception parseError;
         try {
            doc = connection.get();
            StringBuilder parseType = new StringBuilder(fbParseType);
            parseType.append("u1");
            parseType.append("_");
            parseType.append("c1");
            parseType.append("_");
            Intrinsics.checkNotNullExpressionValue(parseType, "fbParseType");
            videos = this.parseAndFilter(doc, parseType);
            parseError = null;
         } catch (Exception e) {
            // Both fetch and parse errors land here; doc stays null only if the fetch itself
            // failed.
            parseError = e;
         }
         // A non-empty first result wins at once; an exception or an empty list goes on to the
         // cookie retry.
         if (!CollectionUtils.isNullOrEmpty(videos)) {
            Intrinsics.checkNotNull(videos);
            return videos;
         }

         // If the fetch failed, doc is null and the empty text matches no marker, so
         // wrapParseError returns the error unchanged.
         String htmlContent = doc == null ? "" : doc.toString();
         Map<String, String> cookies = this.getCookies();
         // With no cookies and the same user agent, a retry would send the identical request. So
         // it asks the main screen to open the page in the browser, with the tip, and throws.
         if (cookies.isEmpty() && Intrinsics.areEqual(this.getCookieUserAgent(), this.getUserAgent())) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VisitWebsiteEvent(this.getUrlWithoutScheme(), "Facebook", true));
            throw this.wrapParseError(parseError == null ? new ParseFailureException("parse error without cookie") : parseError, htmlContent);
         }

         connection = DocumentLoader.connect(this.getUrlWithoutScheme());
         connection.header("User-Agent", this.getCookieUserAgent());
         connection.cookies(cookies);
         // A network failure here is not wrapped; it goes straight to the outer catch.
         Document cookieDoc = connection.get();
         try {
            StringBuilder parseType = new StringBuilder(fbParseType);
            parseType.append("u2");
            parseType.append("_");
            parseType.append("c2");
            parseType.append("_");
            Intrinsics.checkNotNullExpressionValue(parseType, "fbParseType");
            // The retry's list is returned even when empty; ParseJsTask then stores nothing.
            return this.parseAndFilter(cookieDoc, parseType);
         } catch (Exception e) {
            String cookieContent = cookieDoc.toString();
            Intrinsics.checkNotNullExpressionValue(cookieContent, "doc.toString()");
            throw this.wrapParseError(e, cookieContent);
         }
      } catch (Throwable t) {
         // Any throwable from either attempt leaves unchecked, keeping its own type.
         throw rethrowUnchecked(t);
      }
   }

   /**
    * Third strategy's fetch: the WebView's user agent plus stored cookies, one request, no retry.
    */
   private Document fetchDocument() {
      try {
         return DocumentLoader.connect(this.getUrlWithoutScheme()).header(
               "User-Agent", ResourceWebview.Companion.getUserAgent()).cookies(this.getCookies()).get();
      } catch (Throwable t) {
         throw rethrowUnchecked(t);
      }
   }

   /**
    * Classifies a failure by the page text: any of five login prompts (English or Portuguese)
    * wraps e in LoginRequiredException, otherwise any of four not-found messages (English,
    * Portuguese, Arabic, Spanish) wraps it in ContentNotFoundException, and any other page returns
    * e as is. Login is checked first, so a page with both becomes LoginRequiredException.
    */
   protected final Throwable wrapParseError(Throwable e, String content) {
      Intrinsics.checkNotNullParameter(e, "e");
      Intrinsics.checkNotNullParameter(content, "content");
      if (!StringsKt.contains$default(content, "You must log in first", false, 2,
            (Object) null) && !StringsKt.contains$default(content, "You must log in to continue", false, 2,
            (Object) null) && !StringsKt.contains$default(content, "Cadastre-se no Facebook ou faça login para continuar", false, 2,
            (Object) null) && !StringsKt.contains$default(content, "Entre ou cadastre-se para visualizar", false, 2,
            (Object) null) && !StringsKt.contains$default(content, "Log In or Sign Up to View", false, 2,
            (Object) null)) {
         if (StringsKt.contains$default(content, "Content Not Found", false, 2, (Object) null) || StringsKt.contains$default(content, "Conteúdo não encontrado", false, 2, (Object) null) || StringsKt.contains$default(content, "لم يتم العثور على المحتوى", false, 2, (Object) null) || StringsKt.contains$default(content, "No se encontró el contenido", false, 2, (Object) null)) {
            e = new ContentNotFoundException(this.getUrlWithoutScheme(), e);
         }
      } else {
         e = new LoginRequiredException(this.getUrlWithoutScheme(), e);
      }

      return e;
   }

   /**
    * Synchronized on the parser, so the three tasks run parseHtml one at a time. Entries with an
    * empty name, which is where this class's extractors put the video URL, are removed in place;
    * an empty list is returned rather than thrown.
    */
   public final synchronized List<CalendarEvent> parseAndFilter(Document doc, StringBuilder parseType)
         throws Exception {
      Intrinsics.checkNotNullParameter(doc, "doc");
      Intrinsics.checkNotNullParameter(parseType, "parseType");
      List<CalendarEvent> videos = this.parseHtml(doc, parseType);
      Iterator<CalendarEvent> iterator = videos.iterator();

      while (iterator.hasNext()) {
         if (TextUtils.isEmpty(iterator.next().getName())) {
            iterator.remove();
         }
      }

      return videos;
   }

   /**
    * Counts the latch to zero so the await in fetchResources returns at once; the winner's later
    * own countDown then has no effect.
    */
   private void countDownAll(CountDownLatch latch) {
      while (latch.getCount() > 0L) {
         latch.countDown();
      }
   }

   /**
    * Tries seven extractors in order and returns the first non-empty list, logging its tag p1 to
    * p7 after the caller's tag; when all fail it throws ParseFailureException.
    */
   protected final List<CalendarEvent> parseDocument(String content, Document doc,
         StringBuilder parseSuffix) throws Exception {
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(doc, "doc");
      Intrinsics.checkNotNullParameter(parseSuffix, "parseSuffix");
      Elements videoEntities = doc.select("div[data-video-url]");
      // Created only when the first kept div is found, so it stays null when nothing matches.
      List<CalendarEvent> normalVideos = null;
      if (videoEntities != null) {
         Iterator<Element> iterator = videoEntities.iterator();

         while (iterator.hasNext()) {
            Element videoEntity = iterator.next();
            String videoUrl = videoEntity.attr("data-video-url");
            String videoId = videoEntity.attr("data-video-id");
            String videoTracking = videoEntity.attr("data-video-tracking");
            // A div counts as this page's when its tracking JSON's top-level post id or owner id
            // appears in currentPageId or in the request URL. Failing that, its video id must
            // appear in currentPageId, and with no page id or no video id the div is kept.
            boolean isValid = false;
            if (!TextUtils.isEmpty(videoTracking)) {
               try {
                  JSONObject trackingJson = new JSONObject(videoTracking);
                  String postId = trackingJson.optString("top_level_post_id");
                  String contentOwnerId = trackingJson.optString("content_owner_id_new");
                  if (!TextUtils.isEmpty(this.currentPageId)
                        && (StringsKt.contains$default(this.currentPageId, postId, false, 2, (Object) null)
                        || StringsKt.contains$default(this.currentPageId, contentOwnerId, false, 2, (Object) null))) {
                     isValid = true;
                  } else if (StringsKt.contains$default(this.getUrlWithoutScheme(), postId, false, 2,
                        (Object) null)
                        || StringsKt.contains$default(this.getUrlWithoutScheme(), contentOwnerId,
                              false, 2, (Object) null)) {
                     isValid = true;
                  }
               } catch (Exception error) {
                   // Unreadable tracking JSON is logged and the div falls through to the video id
                   // check.
                   AppLog.INSTANCE.error("getMediaEntitiesLegacy", error);
               }
            }

            if (!isValid) {
               if (!TextUtils.isEmpty(this.currentPageId) && !TextUtils.isEmpty(videoId)) {
                  isValid = StringsKt.contains$default(this.currentPageId, videoId, false, 2, (Object) null);
               } else {
                  isValid = true;
               }
            }

            // Only divs with a URL become videos; the first img[data-image-id] inside supplies the
            // title when its src is set.
            if (!TextUtils.isEmpty(videoUrl) && isValid) {
                CalendarEvent video = new CalendarEvent();
                video.setSubject("Facebook");
               video.setName(videoUrl);
               if (normalVideos == null) {
                  normalVideos = new ArrayList<>();
               }

               normalVideos.add(video);
               AbstractList imageElements = videoEntity.select("img[data-image-id]");
               if (!CollectionUtils.isNullOrEmpty(imageElements)) {
                  String imageUrl = ((Element) imageElements.get(0)).attr("src");
                  if (!TextUtils.isEmpty(imageUrl)) {
                     video.setTitle(imageUrl);
                  }
               }
            }
         }
      }

      if (!CollectionUtils.isNullOrEmpty(normalVideos)) {
         Intrinsics.checkNotNull(normalVideos);
         this.logParseResult(parseSuffix, normalVideos, "p1");
         return normalVideos;
      }

      // Video divs were present but none was kept, so the request URL is reported before the other
      // extractors run.
      if (!CollectionUtils.isNullOrEmpty(videoEntities)) {
         // Fills the facebook_parse_not_expected event with the request URL.
         final class NotExpectedLogLambda extends Lambda implements Function1 {
            public void logEvent(EventParams $this$logEvent) {
               Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
               $this$logEvent.putString("url", FacebookParser.this.getUrlWithoutScheme());
            }

            NotExpectedLogLambda() {
               super(1);
            }

            @Override
            public Object invoke(Object value) {
               logEvent((EventParams) value);
               return Unit.INSTANCE;
            }
         }
         AnalyticsHelper.logEvent("facebook_parse_not_expected", new NotExpectedLogLambda());
      }

      // p2: mobile redirect anchors, parsed only when one is present; otherwise normalVideos stays
      // null.
      int redirectIndex = StringsKt.indexOf$default(content,
            "<a href=\"/video_redirect/?", 0, false, 6, null);
      if (redirectIndex != -1) {
         normalVideos = this.parseRedirectLinks(redirectIndex, content);
      }

      if (!CollectionUtils.isNullOrEmpty(normalVideos)) {
         Intrinsics.checkNotNull(normalVideos);
         this.logParseResult(parseSuffix, normalVideos, "p2");
         return normalVideos;
      }

      // p3: JSON in data-store attributes; null when none of them mentions .mp4.
      List<CalendarEvent> videos = this.parseJsonVideos(content, doc);
      if (!CollectionUtils.isNullOrEmpty(videos)) {
         Intrinsics.checkNotNull(videos);
         this.logParseResult(parseSuffix, videos, "p3");
         return videos;
      }

      Matcher matcher = Pattern.compile(
            "\"permalink\":\"(.*?)\",\"setToken\":\".*?\",\"targetPhoto\":(.*?)\\}]").matcher(content);
      if (matcher.find() && matcher.groupCount() == 2) {
         videos = this.parseVideoPage("https://m.facebook.com" + HtmlUtils.unescapeHtml(matcher.group(1))
               + "?photo_id=" + matcher.group(2));
      }

      if (!CollectionUtils.isNullOrEmpty(videos)) {
         Intrinsics.checkNotNull(videos);
         this.logParseResult(parseSuffix, videos, "p4");
         return videos;
      }

      // p5: the same pair written with unquoted keys, as in a JS object literal, fetched through
      // parsePhotoUrl, whose pattern also expects unquoted keys.
      Matcher unquotedMatcher = Pattern.compile(
            "permalink:\"(.*?)\",setToken:\".*?\",targetPhoto:(.*?)\\}]").matcher(content);
      if (unquotedMatcher.find() && unquotedMatcher.groupCount() == 2) {
         videos = this.parsePhotoUrl("https://m.facebook.com" + HtmlUtils.unescapeHtml(unquotedMatcher.group(1))
               + "?photo_id=" + unquotedMatcher.group(2));
      }

      if (!CollectionUtils.isNullOrEmpty(videos)) {
         Intrinsics.checkNotNull(videos);
         this.logParseResult(parseSuffix, videos, "p5");
         return videos;
      }

      int startVideoUrl = StringsKt.indexOf$default(content, "https:\\\\\\/\\\\\\/", 0, false, 6, null);
      if (startVideoUrl != -1) {
         CalendarEvent video = new CalendarEvent();
         String end = content.substring(startVideoUrl, StringsKt.indexOf$default(content, "&quot;", startVideoUrl, false, 4, null));
         Intrinsics.checkNotNullExpressionValue(end, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         String video_url = HtmlUtils.unescapeHtml(end);
         Intrinsics.checkNotNullExpressionValue(video_url, "unescapeHtml4(video_url)");
         video_url = (new Regex("\\\\\\\\\\\\/")).replace((CharSequence) video_url, "/");
         video_url = (new Regex("\\\\\\\\u0025")).replace((CharSequence) video_url, "%");
         video.setSubject("Facebook");
         video.setName(video_url);
         videos = Collections2.listOf(new CalendarEvent[]{video});
      }

      if (!CollectionUtils.isNullOrEmpty(videos)) {
         Intrinsics.checkNotNull(videos);
         this.logParseResult(parseSuffix, videos, "p6");
         return videos;
      }

      startVideoUrl = StringsKt.indexOf$default(content, "https:\\\\/\\\\/", 0, false, 6, null);
      if (startVideoUrl != -1) {
         CalendarEvent video = new CalendarEvent();
         String end = content.substring(startVideoUrl, StringsKt.indexOf$default(content, "&quot;", startVideoUrl, false, 4, null));
         Intrinsics.checkNotNullExpressionValue(end, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         String video_url = HtmlUtils.unescapeHtml(end);
         Intrinsics.checkNotNullExpressionValue(video_url, "unescapeHtml4(video_url)");
         video_url = (new Regex("\\\\\\\\/")).replace((CharSequence) video_url, "/");
         video_url = (new Regex("\\\\\\\\u0025")).replace((CharSequence) video_url, "%");
         video.setSubject("Facebook");
         video.setName(video_url);
         videos = Collections2.listOf(new CalendarEvent[]{video});
      }

      if (CollectionUtils.isNullOrEmpty(videos)) {
         throw new ParseFailureException("Can't parse this video url");
      }
      Intrinsics.checkNotNull(videos);
      this.logParseResult(parseSuffix, videos, "p7");
      return videos;
   }

   /**
    * Reads src from each collected data-store object as the video URL; a single video takes the
    * page title, cut to 80 characters and unescaped, as its subject. A missing src throws
    * JSONException, and with nothing collected null is returned.
    */
   protected final List<CalendarEvent> parseJsonVideos(String content, Document doc) throws JSONException {
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(doc, "doc");
      ArrayList<String> jsons = new ArrayList<>();
      this.collectDataStoreJson(content, 0, jsons);
      if (!jsons.isEmpty()) {
         String title = HtmlUtils.unescapeHtml(kotlin.text.StringsKt.take(doc.title(), 80));
         ArrayList<CalendarEvent> videos = new ArrayList<>();
         for (String json : jsons) {
            CalendarEvent video = new CalendarEvent();
            videos.add(video);
            video.setName(new JSONObject(json).getString("src"));
            if (jsons.size() == 1) {
               video.setSubject(title);
               continue;
            }
            video.setSubject("Facebook");
            AnalyticsHelper.logRemote("multi_videos",
                  MapUtils.mapOf(new Pair<>("url", this.getUrlWithoutScheme())));
         }
         return videos;
      }
      return null;
   }

   protected final List<CalendarEvent> parseRedirectLinks(int startIndex, String content)
         throws UnsupportedEncodingException {
      Intrinsics.checkNotNullParameter(content, "content");
      ArrayList<CalendarEvent> list = new ArrayList<>();
      int ampIndex;

      for (; startIndex > 0; startIndex = StringsKt.indexOf$default(content,
            "<a href=\"/video_redirect/?", ampIndex, false, 4, null)) {
         int srcIndex = StringsKt.indexOf$default(content, "src=", startIndex, false, 4, null);
         ampIndex = StringsKt.indexOf$default(content, "&amp;", startIndex, false, 4, null);
         String encoded = content.substring(srcIndex + 4, ampIndex);
         Intrinsics.checkNotNullExpressionValue(encoded, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         CalendarEvent video = new CalendarEvent();
         video.setSubject("Facebook");
         video.setName(URLDecoder.decode(encoded, "UTF-8"));
         list.add(video);
      }

      return list;
   }

   /**
    * Fetches the permalink page with cookies and reads every unquoted playable_url/playable_url_hd
    * pair, skipping pairs where both are null or empty. Any failure is sent to Crashlytics and
    * returns null, which parseDocument treats as no result.
    */
   protected final List<CalendarEvent> parsePhotoUrl(String url) {
      Intrinsics.checkNotNullParameter(url, "url");

      try {
         Document doc = DocumentLoader.connect(url).header("User-Agent", this.getUserAgent())
               .cookies(this.getCookies()).get();
         String docString = doc.body().toString();
         Intrinsics.checkNotNullExpressionValue(docString, "doc.body().toString()");
         Matcher matcher = Pattern.compile("playable_url:(.*?),playable_url_hd:(.*?),owner").matcher(docString);
         ArrayList<CalendarEvent> list = new ArrayList<>();

         while (matcher.find()) {
            String group1 = matcher.group(1);
            Intrinsics.checkNotNullExpressionValue(group1, "matcher.group(1)");
            String playableUrl = this.unquoteJs(group1);
            String group2 = matcher.group(2);
            Intrinsics.checkNotNullExpressionValue(group2, "matcher.group(2)");
            String playableUrlHd = this.unquoteJs(group2);
            if (TextUtils.isEmpty(playableUrl) && TextUtils.isEmpty(playableUrlHd)) {
               continue;
            }
            CalendarEvent video = new CalendarEvent();
            // Subject is Facebook_ followed by the current time in milliseconds; the HD link is
            // preferred below.
            video.setSubject("Facebook_" + System.currentTimeMillis());
            if (!TextUtils.isEmpty(playableUrlHd)) {
               video.setName(playableUrlHd);
            } else {
               video.setName(playableUrl);
            }

            list.add(video);
         }

         // Reported whenever the fetch and match succeed, even when the list is empty.
         Bundle bundle = new Bundle();
         bundle.putString("parse_from_photo", "parse_from_photo");
         FirebaseAnalytics.getInstance(AppContextHolder.Companion.getContext()).logEvent("facebook_parse", bundle);
         return list;
      } catch (Exception error) {
          FirebaseCrashlytics.getInstance().recordException(new AppException(url, error));
          return null;
      }
   }

   /**
    * Same steps as parsePhotoUrl for the quoted JSON form of the playable_url/playable_url_hd
    * keys, used for p4.
    */
   protected final List<CalendarEvent> parseVideoPage(String url) {
      Intrinsics.checkNotNullParameter(url, "url");

      try {
         Document doc = DocumentLoader.connect(url).header("User-Agent", this.getUserAgent())
               .cookies(this.getCookies()).get();
         String docString = doc.body().toString();
         Intrinsics.checkNotNullExpressionValue(docString, "doc.body().toString()");
          Pattern pattern = Pattern.compile("\"playable_url\":(.*?),\"playable_url_hd\":(.*?),\"owner\"");
          Matcher matcher = pattern.matcher(docString);
         ArrayList<CalendarEvent> list = new ArrayList<>();

         while (matcher.find()) {
             String group1 = matcher.group(1);
             Intrinsics.checkNotNullExpressionValue(group1, "matcher.group(1)");
             String playableUrl = this.unquoteJs(group1);
             String group2 = matcher.group(2);
             Intrinsics.checkNotNullExpressionValue(group2, "matcher.group(2)");
             String playableUrlHd = this.unquoteJs(group2);
            if (!TextUtils.isEmpty(playableUrl) || !TextUtils.isEmpty(playableUrlHd)) {
                CalendarEvent video = new CalendarEvent();
                StringBuilder subject = new StringBuilder();
               subject.append("Facebook_");
               subject.append(System.currentTimeMillis());
               video.setSubject(subject.toString());
               if (!TextUtils.isEmpty(playableUrlHd)) {
                  video.setName(playableUrlHd);
               } else {
                  video.setName(playableUrl);
               }

               list.add(video);
            }
         }

         Bundle bundle = new Bundle();
         bundle.putString("parse_from_photo", "parse_from_photo");
         FirebaseAnalytics.getInstance(AppContextHolder.Companion.getContext()).logEvent("facebook_parse", bundle);
         return list;
      } catch (Exception error) {
          FirebaseCrashlytics.getInstance().recordException(new AppException(url, error));
         return null;
      }
   }

    // Collects the first data-store JSON that mentions an .mp4; returns its end index or -1.
    protected final int collectDataStoreJson(String content, int startIndex, List<String> jsons) {
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(jsons, "jsons");
      int dataStoreIndex = StringsKt.indexOf$default(content, "data-store=\"{", startIndex, false,
              4, null);
      // Each data-store without an .mp4 adds one recursion level, starting from its closing brace.
      // The substring keeps that brace: {&quot;src&quot;:&quot;a.mp4&quot;} unescapes to
      // {"src":"a.mp4"}.
      int result = -1;
      if (dataStoreIndex != -1) {
          // The +1 skips the opening quote so the substring starts at the brace; endIndex points
          // at the brace before the closing quote.
          int quoteCurlyIndex = StringsKt.indexOf$default(content, "\"{", dataStoreIndex, false,
                  4, null) + 1;
          int endIndex = StringsKt.indexOf$default(content, "}\"", quoteCurlyIndex, false, 4, null);
          String json = content.substring(quoteCurlyIndex, endIndex + 1);
          Intrinsics.checkNotNullExpressionValue(json, "this as java.lang.String\u2026ing(startIndex, endIndex)");
          if (StringsKt.contains$default(json, ".mp4", false, 2, (Object) null)) {
             String unescaped = HtmlUtils.unescapeHtml(json);
             Intrinsics.checkNotNullExpressionValue(unescaped, "unescapeHtml4(json)");
             jsons.add(unescaped);
             return endIndex;
          }
          // With no further data-store attribute the -1 is passed back up through every level.
          result = collectDataStoreJson(content, endIndex, jsons);
      }
      return result;
   }

   /**
    * Sends facebook_parse with the combined tag; ParseLogLambda appends to parseSuffix itself when
    * it runs, so the caller's builder changes too.
    */
   protected final void logParseResult(StringBuilder parseSuffix,
          List<CalendarEvent> allVideos, String methodType) {
      Intrinsics.checkNotNullParameter(parseSuffix, "parseSuffix");
      Intrinsics.checkNotNullParameter(allVideos, "allVideos");
      Intrinsics.checkNotNullParameter(methodType, "methodType");
      AnalyticsHelper.logEvent("facebook_parse", new ParseLogLambda(parseSuffix, methodType, allVideos));
   }

   /**
    * The tag marks a destroyed WebView, so a second call for the same one does nothing; exceptions
    * from destroy are ignored.
    */
   private void destroyWebView(WebView webView) {
      try {
         if (webView.getTag() == null) {
            webView.destroy();
            webView.setTag(true);
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * Skips a null script or WebView, as when a load never created one.
    */
   private void evaluateJavascript(WebView webView, String js) {
      if (js != null && webView != null) {
         // The result callback is null, so the script's return value is ignored; the HTML arrives
         // through JsBridge instead.
         webView.evaluateJavascript(js, null);
      }
   }

   /**
    * Runs on the main executor. Under the event's lock it checks webViewReleased, creates the
    * WebView, stores it in the event, exposes JsBridge under the name b and loads the URL with
    * PageLoadClient attached. The waiting task's await releases that lock, so this can run during
    * the wait; any failure is swallowed and the waiter just times out.
    */
   private void loadWebView(WebEvent event) {
      Lock lock = event.getLock();
      lock.lock();
      try {
         // No WebView is created once the waiting task has already finished.
         if (this.webViewReleased) {
            return;
         }
          WebView webView = new ResourceWebview(AppContextHolder.Companion.getContext());
         event.setWebView(webView);
         webView.addJavascriptInterface(new FacebookParser.JsBridge(event), "b");
         webView.loadUrl(event.getUrl());
         webView.setWebViewClient(new PageLoadClient(event, this));
      } catch (Throwable ignored) {
      } finally {
         lock.unlock();
      }

   }

    @Override
    public void onError(Throwable e) {
       Intrinsics.checkNotNullParameter(e, "e");
       if (e instanceof ContentNotFoundException || e instanceof LoginRequiredException) {
          throw (RuntimeException)e;
       } else {
          this.onParseFailure(e);
       }
    }

    // Runs three parsing strategies in parallel; the first one that finds videos wins.
    @Override
    protected List<CalendarEvent> fetchResources() throws Throwable {
         // Each task counts the latch down once when it finishes, and the winner drains it. Writes
         // made before countDown are visible after await returns. The result stays null when all
         // three tasks fail. A second task can still store its list after await returns (parseDone
         // is set only after the drain), so the list read once here is the one marked and returned.
         ObjectRef<List<CalendarEvent>> result = new ObjectRef<>();
         CountDownLatch done = new CountDownLatch(3);
         TaskRunner mainThread = TaskRunner.instance;
         mainThread.runAsync(new ParseJsTask(result, done));
         mainThread.runAsync(new ParseWebTask(result, done));
         mainThread.runAsync(new ParseJsWebTask(result, done));
         // Returns once every task has counted down or a winner drained the latch; there is no
         // timeout here.
         done.await();

         List<CalendarEvent> videos = result.element;
         if (videos != null) {
            // Each returned video is set to kind 1; a null result passes through untouched.
            for (CalendarEvent video : videos) {
               video.setKind(1);
            }
         }

         return videos;
    }

   /**
    * Static bridges through which the nested tasks and the top-level task classes reach private
    * members of this parser.
    */
   public static final void access$loadWebView(FacebookParser parser, WebEvent event) {
      parser.loadWebView(event);
   }

   public static final boolean access$getParseDone(FacebookParser parser) {
      return parser.parseDone;
   }

   public static final void access$evaluateJavascript(FacebookParser parser, WebView webView, String js) {
      parser.evaluateJavascript(webView, js);
   }

   public static final List<CalendarEvent> access$fetchAndParse(FacebookParser parser) {
      return parser.fetchAndParse();
   }

   public static final void access$countDownAll(FacebookParser parser, CountDownLatch latch) {
      parser.countDownAll(latch);
   }

   public static final Document access$fetchDocument(FacebookParser parser) {
      return parser.fetchDocument();
   }

   public static final void access$destroyWebView(FacebookParser parser, WebView webView) {
      parser.destroyWebView(webView);
   }

   public static final void access$setCurrentPageId(FacebookParser parser, String pageId) {
      parser.currentPageId = pageId;
   }

   public static final void access$setParseDone(FacebookParser parser, boolean parseDone) {
      parser.parseDone = parseDone;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   /**
    * Receives the page HTML from the injected call window.b.b(...).
    */
   public static final class JsBridge {
        private final WebEvent event;

        public JsBridge(WebEvent event) {
         Intrinsics.checkNotNullParameter(event, "event");
         this.event = event;
      }

      /**
       * Called by the WebView with the page's innerHTML; under the event's lock it stores the HTML
       * and wakes every thread waiting on the event's current condition, which ParseWebTask
       * replaces each retry round.
       */
      @JavascriptInterface
      public final void b(String html) {
         Intrinsics.checkNotNullParameter(html, "html");
         Lock lock = this.event.getLock();
         lock.lock();

         try {
            this.event.setContent(html);
            this.event.getCondition().signalAll();
            Unit unit = Unit.INSTANCE;
         } finally {
            lock.unlock();
         }

      }
   }

   final class ParseWebTask extends Lambda implements Function0 {
      final CountDownLatch done;

      final ObjectRef<List<CalendarEvent>> result;

      ParseWebTask(ObjectRef<List<CalendarEvent>> result, CountDownLatch done) {
         super(0);
         this.result = result;
         this.done = done;
      }

      // Loads the page in a WebView, then re-reads its HTML until parsing yields videos.
      public void run() {
         FacebookParser parser = FacebookParser.this;
         WebView webView = null;
         // Shared with LoadWebViewTask and EvaluateJsTask, which read its element only when they
         // run on the main executor.
         ObjectRef<WebEvent> holder = new ObjectRef<>();
         parse:
         try {
            // The lock is held before the load is queued, so a fast page cannot signal before the
            // await starts; await releases it while waiting.
            ReentrantLock lock = new ReentrantLock();
            lock.lock();
            try {
               Condition condition = lock.newCondition();
               String url = parser.getUrlWithoutScheme();
               Intrinsics.checkNotNullExpressionValue(condition, "condition");
               holder.element = new WebEvent(url, lock, condition,
                     "javascript:window.b.b(document.getElementsByTagName('html')[0].innerHTML);",
                     null, null, null, null, 240, null);
               TaskRunner.instance.executeOnMainExecutor(new LoadWebViewTask(parser, holder));
               // Waits up to 15 seconds for the first HTML; a timeout is not an error, the code
               // goes on with whatever content is set.
               condition.await(15L, TimeUnit.SECONDS);
               webView = holder.element.getWebView();
               // The redirect URL is null if no page finished during the wait.
               FacebookParser.access$setCurrentPageId(parser, holder.element.getRedirectUrl());
            } finally {
               lock.unlock();
            }

            // Another task already won, so nothing is parsed; finally still destroys the WebView.
            if (FacebookParser.access$getParseDone(parser)) {
               break parse;
            }

            Document doc;
            if (!TextUtils.isEmpty(holder.element.getContent())) {
               doc = DocumentLoader.parse(holder.element.getContent());
            } else {
               doc = null;
            }
            // Tag m2_ plus the round: m2_0_ for the first HTML, m2_1_ to m2_6_ for the retries.
            String prefix = new StringBuilder().append("m2").append("_").toString();
            Intrinsics.checkNotNullExpressionValue(prefix,
                  "StringBuilder().append(P\u2026nd(UNDER_LINE).toString()");

            List<CalendarEvent> videos = null;
            if (doc != null) {
               try {
                  StringBuilder fbParseType = new StringBuilder(prefix);
                  fbParseType.append(0);
                  fbParseType.append("_");
                  Intrinsics.checkNotNullExpressionValue(fbParseType, "fbParseType");
                  videos = parser.parseAndFilter(doc, fbParseType);
               } catch (Exception e) {
                  videos = null;
               }
            }

            Document lastDoc = doc;
            int attempt = 0;
            // Up to six rounds one second apart, each re-running the script and waiting at most
            // 500 ms for new HTML.
            while (attempt < 6 && CollectionUtils.isNullOrEmpty(videos)) {
               try {
                  Thread.sleep(1000L);
               } catch (InterruptedException e) {
                  // An interrupted sleep is logged and the round goes on.
                  AppLog.INSTANCE.error("parseByW", e);
               }
               if (FacebookParser.access$getParseDone(parser)) {
                  break parse;
               }

               Lock eventLock = holder.element.getLock();
               eventLock.lock();
               try {
                  // A new condition is set on the event before the script is queued, so JsBridge
                  // signals the one awaited in this round.
                  Condition condition = holder.element.getLock().newCondition();
                  Intrinsics.checkNotNullExpressionValue(condition, "condition");
                  holder.element.setCondition(condition);
                  TaskRunner.instance.executeOnMainExecutor(new EvaluateJsTask(parser, holder));
                  condition.await(500L, TimeUnit.MILLISECONDS);
               } finally {
                  eventLock.unlock();
               }

               Document currentDoc;
               // Content is only replaced by JsBridge, so without a new callback the last HTML is
               // parsed again.
               if (!TextUtils.isEmpty(holder.element.getContent())) {
                  currentDoc = DocumentLoader.parse(holder.element.getContent());
               } else {
                  currentDoc = lastDoc;
               }
               if (currentDoc != null) {
                  try {
                     StringBuilder fbParseType = new StringBuilder(prefix);
                     fbParseType.append(attempt + 1);
                     fbParseType.append("_");
                     Intrinsics.checkNotNullExpressionValue(fbParseType, "fbParseType");
                     videos = parser.parseAndFilter(currentDoc, fbParseType);
                  } catch (Exception e) {
                     videos = null;
                  }
               }
               attempt++;
               lastDoc = currentDoc;
            }

            // Stores the list, drains the latch, then sets parseDone, in the same order the other
            // two tasks use.
            if (!CollectionUtils.isNullOrEmpty(videos)) {
               this.result.element = videos;
               AppLog.INSTANCE.info("parseByW success");
               FacebookParser.access$countDownAll(parser, this.done);
               FacebookParser.access$setParseDone(parser, true);
            }
         } catch (Exception e) {
            AppLog.INSTANCE.error("parseByW", e);
         } finally {
            if (holder.element != null) {
               // A WebView created after the wait is picked up here; a load that has not run yet
               // creates none.
               Lock eventLock = holder.element.getLock();
               eventLock.lock();
               try {
                  // Setting the flag and reading the WebView under one lock means a load either
                  // finished first and is destroyed here, or sees the flag and creates nothing.
                  parser.webViewReleased = true;
                  webView = holder.element.getWebView();
               } finally {
                  eventLock.unlock();
               }
            }
            if (webView != null) {
               // Destroyed on the main executor, where loadWebView created it.
               TaskRunner.instance.executeOnMainExecutor(new DestroyWebViewTask(parser, webView));
            }
         }

         // Reached after a success, a break or a caught exception, so in each of those cases this
         // task lowers the latch once.
         this.done.countDown();
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }

   final class ParseJsTask extends Lambda implements Function0 {
      final CountDownLatch done;

      final ObjectRef<List<CalendarEvent>> result;

      ParseJsTask(ObjectRef<List<CalendarEvent>> result, CountDownLatch done) {
         super(0);
         this.result = result;
         this.done = done;
      }

      /**
       * Runs fetchAndParse and stores a non-empty list only when no task has won yet; any
       * exception, including the wrapped login and not-found ones, is logged and dropped before
       * the final countDown.
       */
      public void run() {
         try {
            List<CalendarEvent> videos = FacebookParser.access$fetchAndParse(FacebookParser.this);
            FacebookParser parser = FacebookParser.this;
            if (!FacebookParser.access$getParseDone(parser) && !CollectionUtils.isNullOrEmpty(videos)) {
               this.result.element = videos;
               AppLog.INSTANCE.info("parseByJ success");
               FacebookParser.access$countDownAll(parser, this.done);
               FacebookParser.access$setParseDone(parser, true);
            }
         } catch (Exception e) {
            AppLog.INSTANCE.error("parseByJ", e);
         }

         this.done.countDown();
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }

   final class ParseJsWebTask extends Lambda implements Function0 {
      final CountDownLatch done;

      final ObjectRef<List<CalendarEvent>> result;

      ParseJsWebTask(ObjectRef<List<CalendarEvent>> result, CountDownLatch done) {
         super(0);
         this.result = result;
         this.done = done;
      }

      /**
       * Fetches with the WebView user agent and cookies, tags m3_, and stores a non-empty result
       * if no task has won yet; errors are logged and the final countDown still runs.
       */
      public void run() {
         try {
            Document doc = FacebookParser.access$fetchDocument(FacebookParser.this);
            if (doc != null) {
               FacebookParser parser = FacebookParser.this;
               if (!FacebookParser.access$getParseDone(parser)) {
                  StringBuilder fbParseType = new StringBuilder();
                  fbParseType.append("m3");
                  fbParseType.append("_");
                  Intrinsics.checkNotNullExpressionValue(fbParseType, "fbParseType");
                  List<CalendarEvent> videos = parser.parseAndFilter(doc, fbParseType);
                  if (!CollectionUtils.isNullOrEmpty(videos)) {
                     this.result.element = videos;
                     AppLog.INSTANCE.info("parseByJW success");
                     FacebookParser.access$countDownAll(parser, this.done);
                     FacebookParser.access$setParseDone(parser, true);
                  }
               }
            }
         } catch (Exception e) {
            AppLog.INSTANCE.error("parseByJW", e);
         }

         this.done.countDown();
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }
   }
}
