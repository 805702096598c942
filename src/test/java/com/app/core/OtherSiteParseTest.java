package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasavik.lib_parser.room.MediaDatabase;
import com.drasavik.lib_parser.service.CoreParseUrlService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 8: other sites' pages (served on loopback through the host override). An Xnxx link goes from
 * the parse service's start through the business service's pattern and UrlRequestFactory; YouPorn
 * and YouJizz pages go through their factories and PreviewManager, as the browser's sniffer
 * schedules them, into DownloadStore's summaries. Pages without a video end in the parsers' errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OtherSiteParseTest.App.class)
public class OtherSiteParseTest {
    public static class App extends AppContextHolder {
    }

    private HttpServer server;
    private String base;
    private volatile boolean withVideo = true;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page;
            if (!withVideo) {
                page = "<html><head><title>Nothing</title></head><body>No video here</body></html>";
            } else if (path.startsWith("/video")) {
                page = "<html><head><title>Clip</title></head><body><script>html5player.setVideoUrlHigh('" + base
                        + "/x.mp4');html5player.setThumbUrl('" + base + "/x.jpg');</script></body></html>";
            } else if (path.startsWith("/watch")) {
                page = "<html><head><meta property=\"og:title\" content=\"Beach day\"><meta property=\"og:image\" content=\""
                        + base + "/yp.jpg\"></head><body><video><source type=\"video/mp4\" quality=\"720\" src=\"" + base
                        + "/yp720.mp4\"><source type=\"video/mp4\" quality=\"1080\" src=\"" + base + "/yp1080.mp4\"></video></body></html>";
            } else {
                page = "<html><head><meta property=\"og:title\" content=\"Hill walk\"></head><body><script>var dataEncodings = "
                        + "[{\"filename\":\"" + base + "/yj.m3u8\",\"quality\":\"720\"},{\"filename\":\"" + base
                        + "/yj480.mp4\",\"quality\":\"480\"}]; posterImage: '" + base + "/yj.jpg',</script></body></html>";
            }
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpClient.HOST_OVERRIDE,
                "www.xnxx.com=" + base + ",www.youporn.com=" + base + ",www.youjizz.com=" + base);
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new DiffBusinessService());
        MediaDatabase.getInstance().clearAllTables();
        new File(StorageUtils.getSavePath(AppContextHolder.context, "Xnxx"), "Clip.mp4").delete();
    }

    @After
    public void stop() {
        System.clearProperty(HttpClient.HOST_OVERRIDE);
        server.stop(0);
    }

    private ServiceController<CoreParseUrlService> parse(String url) throws Exception {
        Intent intent = new Intent().setClassName(AppContextHolder.context, "com.drasavik.lib_parser.service.CoreParseUrlService");
        intent.putExtra(CoreParseUrlService.EXTRA_TARGET_URL, url);
        ServiceController<CoreParseUrlService> service = Robolectric.buildService(CoreParseUrlService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return service;
    }

    @Test
    public void xnxxLinkFromTheParseServiceStoresItsVideo() throws Exception {
        parse("https://www.xnxx.com/video-1/clip");
        List<CalendarEvent> stored = MediaDatabase.getInstance().resourceDao().loadAllResource();
        assertEquals(1, stored.size());
        assertEquals(base + "/x.mp4", stored.get(0).getName());
        assertEquals(base + "/x.jpg", stored.get(0).getTitle());
        assertEquals("Clip", stored.get(0).getSubject());
        assertEquals("Xnxx", stored.get(0).getLocation());
        assertTrue(MediaDatabase.getInstance().parsingEntityDao().loadAll().isEmpty());
    }

    @Test
    public void youPornAndYouJizzPagesGiveTheirVideosThroughPreviewManager() throws Exception {
        String youPorn = "https://www.youporn.com/watch/1/beach/";
        String youJizz = "https://www.youjizz.com/1/hill.html";
        PreviewManager previews = PreviewManager.Companion.getInstance();
        previews.schedule(new PageUrlFactory().create(youPorn));
        previews.schedule(new TaskFactory().create(youJizz));
        for (int i = 0; i < 250 && DownloadStore.INSTANCE.getSummaries().size() < 2; i++) {
            Thread.sleep(20);
        }
        VideoInfo yp = DownloadStore.INSTANCE.getSummaries().get(youPorn);
        assertEquals("Beach day", yp.getTitle());
        assertEquals(base + "/yp.jpg", yp.getThumbnailUrl());
        assertEquals(base + "/yp1080.mp4", yp.getSources().get(0).getUrl());
        assertEquals("720p", yp.getSources().get(1).getLabel());
        VideoInfo yj = DownloadStore.INSTANCE.getSummaries().get(youJizz);
        assertEquals("Hill walk", yj.getTitle());
        assertEquals(base + "/yj.jpg", yj.getThumbnailUrl());
        assertEquals(1, yj.getSources().size());
        assertEquals(base + "/yj480.mp4", yj.getSources().get(0).getUrl());
    }

    @Test
    public void pagesWithoutVideoEndInTheParsersErrors() throws Exception {
        withVideo = false;
        // The failure is recorded (ErrorReporter) and the service still ends.
        assertTrue(shadowOf(parse("https://www.xnxx.com/video-2/none").get()).isStoppedBySelf());
        assertTrue(MediaDatabase.getInstance().resourceDao().loadAllResource().isEmpty());
        // The session is not closed (its row stays); nothing is stored.
        assertEquals(1, MediaDatabase.getInstance().parsingEntityDao().loadAll().size());
        try {
            new PageUrlFactory().create("https://www.youporn.com/watch/2/none/").loadWithRetry();
            fail();
        } catch (Throwable e) {
            assertTrue(e.toString(), e instanceof WrappedExtractionException);
        }
    }
}
