package com.drasavik.lib_parser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.core.AppContextHolder;
import com.app.core.CalendarEvent;
import com.app.core.ConfigRegistry;
import com.app.core.HttpClient;
import com.app.core.PatternConfig;
import com.app.core.RequestFactory2;
import com.app.core.UrlRequestFactory;
import com.drasavik.lib_parser.room.MediaDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Issue 14: the URL patterns a business service registered as "diff_business_service" adds reach
 * PatternHandlerMap, so the parse service hands a link of that site to the service's factory
 * (UrlRequestFactory, whose page the loopback server serves through the host override).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessPatternsTest.App.class)
public class BusinessPatternsTest {
    public static class App extends AppContextHolder {
    }

    /** A business service with a site of its own, as a build of another business would register. */
    static final class OtherBusiness implements PatternConfig {
        @Override
        public Map<String, Object> getValues() {
            return null;
        }

        @Override
        public Map<Pattern, RequestFactory2> getPatternHandlers() {
            return Map.of(Pattern.compile("(.*)?https?://video\\.example\\.com/.+", Pattern.DOTALL), new UrlRequestFactory());
        }
    }

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        MediaDatabase.getInstance().clearAllTables();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only the page of the "sea" video has a player; any other page has none.
            String player = exchange.getRequestURI().getPath().endsWith("/sea")
                    ? "html5player.setVideoUrlHigh('https://cdn.example/sea.mp4');html5player.setThumbUrl('https://cdn.example/sea.jpg');" : "";
            byte[] body = ("<html><head><title>Sea clip</title></head><body><script>" + player + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpClient.HOST_OVERRIDE, "video.example.com=http://127.0.0.1:" + server.getAddress().getPort());
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new OtherBusiness());
    }

    @After
    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
    }

    private void parse(String text) throws Exception {
        Intent intent = new Intent().putExtra(CoreParseUrlService.EXTRA_TARGET_URL, text);
        ServiceController<CoreParseUrlService> service = Robolectric.buildService(CoreParseUrlService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void extraPatternHandsTheLinkToTheBusinessFactory() throws Exception {
        parse("Watch https://video.example.com/video-1/sea");
        List<CalendarEvent> stored = MediaDatabase.getInstance().resourceDao().loadAllResource();
        assertEquals(1, stored.size());
        assertEquals("https://cdn.example/sea.mp4", stored.get(0).getName());
        assertEquals("https://cdn.example/sea.jpg", stored.get(0).getTitle());
        assertEquals("Sea clip", stored.get(0).getSubject());
        assertTrue(MediaDatabase.getInstance().parsingEntityDao().loadAll().isEmpty());
    }

    /** A page without a video fails the parse: it is recorded (ErrorReporter), the session stays, the service ends. */
    @Test
    public void pageWithoutVideoKeepsTheSessionAndStops() throws Exception {
        parse("https://video.example.com/video-2/gone");
        assertTrue(MediaDatabase.getInstance().resourceDao().loadAllResource().isEmpty());
        assertEquals(1, MediaDatabase.getInstance().parsingEntityDao().loadAll().size());
    }
}
