package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7: a Facebook video link goes through the request its factory makes (the page served on
 * loopback stands in for the site) and gives back the video URL, the thumbnail and a file name
 * from the page text, marked as a video whichever of the parser's parallel strategies stores its
 * list last; a page without a video ends in the parser's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FacebookParseTest.App.class)
public class FacebookParseTest {
    /** The app's context holder is what the parsers read their context from. */
    public static class App extends AppContextHolder {
    }

    private HttpServer server;
    private volatile String page;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpClient.HOST_OVERRIDE,
                "www.facebook.com=http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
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
}
