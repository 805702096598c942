package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 7: a Facebook video link goes through the request its factory makes (the page served on
 * loopback stands in for the site) and gives back the video URL, the thumbnail and a file name
 * from the page text, marked as a video whichever of the parser's parallel strategies stores its
 * list last; a page without a video ends in the parser's error. When the plain requests find no
 * video, the page's HTML from the hidden WebView gives it (Robolectric runs no page: the test plays
 * the page's end and the capture script's call to the "b" bridge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FacebookParseTest.App.class)
public class FacebookParseTest {
    /** The app's context holder is what the parsers read their context from. */
    public static class App extends AppContextHolder {
    }

    /** Keeps every WebView made, since the parser's hidden one is attached to nothing. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<WebView> made = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super.__constructor__(context, attrs, defStyleAttr, defStyleRes);
            made.add((WebView) realView);
        }
    }

    private LoopbackServer server;
    private volatile String page;

    @Before
    public void serve() throws Exception {
        server = new LoopbackServer().on("/", exchange -> LoopbackServer.reply(exchange, LoopbackServer.HTML, page))
                .hosts("www.facebook.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void videoPageGivesItsSourceThumbnailAndName() throws Exception {
        page = "<html><head><meta property=\"og:image\" content=\"https://scontent.example/thumb.jpg\"></head>"
                + "<body>Cat video<script>videoData:[{hd_src:\"https://video.example/cat_hd.mp4\"}]</script></body></html>";
        MediaRequest request = new FacebookVideoRequestFactory().createRequest("https://www.facebook.com/watch/?v=1");
        List<CalendarEvent> videos = request.fetchWithRetry();
        assertEquals(1, videos.size());
        assertEquals("https://video.example/cat_hd.mp4", videos.get(0).getName());
        assertEquals("https://scontent.example/thumb.jpg", videos.get(0).getTitle());
        assertEquals("Cat video", videos.get(0).getSubject());
        assertEquals(1, videos.get(0).getKind());
        assertEquals("Facebook", videos.get(0).getLocation());
    }

    @Test
    public void pageWithoutVideoEndsInTheParsersError() {
        page = "<html><body>Nothing to see</body></html>";
        try {
            new FacebookVideoRequestFactory().createRequest("https://www.facebook.com/watch/?v=2").fetchWithRetry();
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ChainedRuntimeException);
        }
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void hiddenWebViewHtmlGivesTheVideoWhenThePlainRequestsFindNone() throws Exception {
        page = "<html><body>Nothing to see</body></html>";
        RecordingWebView.made.clear();
        Object[] outcome = new Object[1];
        Thread parse = new Thread(() -> {
            try {
                outcome[0] = new FacebookVideoRequestFactory().createRequest("https://www.facebook.com/watch/?v=3").fetchWithRetry();
            } catch (Throwable e) {
                outcome[0] = e;
            }
        });
        parse.start();
        for (int i = 0; i < 1000 && RecordingWebView.made.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        WebView web = RecordingWebView.made.get(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.facebook.com/watch/?v=3", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("javascript:window.b.b("));
        ((FacebookParser.JsBridge) shadow.getJavascriptInterface("b")).b("<head><meta property=\"og:image\" content=\"https://scontent.example/dog.jpg\"></head>"
                + "<body>Dog video<script>videoData:[{sd_src:\"https://video.example/dog_sd.mp4\"}]</script></body>");
        parse.join(30000);
        ShadowLooper.idleMainLooper();

        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof List);
        CalendarEvent video = ((List<CalendarEvent>) outcome[0]).get(0);
        assertEquals("https://video.example/dog_sd.mp4", video.getName());
        assertEquals("https://scontent.example/dog.jpg", video.getTitle());
        assertEquals("Dog video", video.getSubject());
        assertEquals(1, video.getKind());
        assertTrue(shadow.wasDestroyCalled());
    }
}
