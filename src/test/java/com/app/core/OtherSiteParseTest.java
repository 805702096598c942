/*
 * Drives the parsers against pages served by a loopback server and checks what they extract. serve
 * starts the server with one root handler, whose page depends on the request path and on
 * withVideo; it also registers the business service and empties the database, and stop shuts the
 * server down after each test. One test goes through the parse service and reads the stored rows.
 * The others hand page URLs to PreviewManager through site factories or a parser, then wait with
 * previewed for DownloadStore's summaries keyed by page URL. Extra pages are added per test with
 * page, and assertSources checks a summary's sources in order.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasavik.lib_parser.room.MediaDatabase;
import com.drasavik.lib_parser.service.CoreParseUrlService;

import java.io.File;
import java.util.List;
import java.util.Map;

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
 * The sniffer's other families (the Parser base family, Vimeo, Xvideos/Xnxx) are made by their
 * SitePreviewer factories, or as DownloadStore.detectResources makes VimeoParser, and scheduled the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OtherSiteParseTest.App.class)
public class OtherSiteParseTest {
    /**
     * The Robolectric config names this subclass as the application; its body adds nothing to
     * AppContextHolder.
     */
    public static class App extends AppContextHolder {
    }

    private LoopbackServer server;
    /**
     * Address of the loopback server, put in front of every video, image and list URL in the
     * pages, so follow-up requests such as the one for /defs come back here as well.
     */
    private String base;
    /**
     * Read by the request handler, which may run on a server thread rather than the test thread;
     * volatile makes the false set in pagesWithoutVideoEndInTheParsersErrors visible to it.
     */
    private volatile boolean withVideo = true;

    @Before
    public void serve() throws Exception {
        server = new LoopbackServer();
        base = server.base;
        // Picks a page by request path: paths starting with /video get the html5player script,
        // /watch gets og tags with two mp4 sources, and any other path gets the dataEncodings
        // script; with withVideo false every path gets a page without a video.
        server.on("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page;
            if (!withVideo) {
                page = "<html><head><title>Nothing</title></head><body>No video here</body></html>";
            } else if (path.startsWith("/video")) {
                page = "<html><head><title>Clip</title></head><body><script>html5player.setVideoUrlHigh('" + base
                        + "/x.mp4');html5player.setThumbUrl('" + base + "/x.jpg');</script></body></html>";
            } else if (path.startsWith("/watch")) {
                // Lists 720 before 1080, while the test expects the 1080 source first, so the
                // sources end up ordered highest quality first.
                page = "<html><head><meta property=\"og:title\" content=\"Beach day\"><meta property=\"og:image\" content=\""
                        + base + "/yp.jpg\"></head><body><video><source type=\"video/mp4\" quality=\"720\" src=\"" + base
                        + "/yp720.mp4\"><source type=\"video/mp4\" quality=\"1080\" src=\"" + base + "/yp1080.mp4\"></video></body></html>";
            } else {
                // The first dataEncodings entry is an m3u8 file and the second a 480 mp4; the
                // preview test expects only the mp4 to become a source.
                page = "<html><head><meta property=\"og:title\" content=\"Hill walk\"></head><body><script>var dataEncodings = "
                        + "[{\"filename\":\"" + base + "/yj.m3u8\",\"quality\":\"720\"},{\"filename\":\"" + base
                        + "/yj480.mp4\",\"quality\":\"480\"}]; posterImage: '" + base + "/yj.jpg',</script></body></html>";
            }
            LoopbackServer.reply(exchange, LoopbackServer.HTML, page);
        }).hosts("www.xnxx.com", "www.youporn.com", "www.youjizz.com");
        // Registers the business service whose link pattern the parse service applies to the first
        // host's links.
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new DiffBusinessService());
        // Empties every table, so the row counts asserted later start from zero.
        MediaDatabase.getInstance().clearAllTables();
        // Removes a saved file named after the page title Clip from that site's folder, so each
        // run starts without it.
        new File(StorageUtils.getSavePath(AppContextHolder.context, "Xnxx"), "Clip.mp4").delete();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Starts the parse service for url, then waits up to 250 rounds of 20 ms (about five seconds
     * plus idle time) for it to stop itself; each round runs the main looper's posted work, so
     * steps posted there can go on. The controller is returned whether or not the service stopped,
     * so the caller can check.
     */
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
        // The /video-1/clip path makes the root handler serve the html5player page.
        parse("https://www.xnxx.com/video-1/clip");
        List<CalendarEvent> stored = MediaDatabase.getInstance().resourceDao().loadAllResource();
        assertEquals(1, stored.size());
        // getName holds the video URL, getTitle the thumbnail URL, getSubject the page title and
        // getLocation the folder name.
        assertEquals(base + "/x.mp4", stored.get(0).getName());
        assertEquals(base + "/x.jpg", stored.get(0).getTitle());
        assertEquals("Clip", stored.get(0).getSubject());
        assertEquals("Xnxx", stored.get(0).getLocation());
        // A successful parse leaves no session row, unlike the failure test, where the row stays.
        assertTrue(MediaDatabase.getInstance().parsingEntityDao().loadAll().isEmpty());
    }

    @Test
    public void youPornAndYouJizzPagesGiveTheirVideosThroughPreviewManager() throws Exception {
        String youPorn = "https://www.youporn.com/watch/1/beach/";
        String youJizz = "https://www.youjizz.com/1/hill.html";
        PreviewManager previews = PreviewManager.Companion.getInstance();
        // The two pages are scheduled through different factories; each task's result lands in
        // DownloadStore's summaries under its page URL.
        previews.schedule(new PageUrlFactory().create(youPorn));
        previews.schedule(new TaskFactory().create(youJizz));
        Map<String, VideoInfo> summaries = previewed(youPorn, youJizz);
        VideoInfo yp = summaries.get(youPorn);
        assertEquals("Beach day", yp.getTitle());
        assertEquals(base + "/yp.jpg", yp.getThumbnailUrl());
        // The 1080 source comes first and the 720 one second, labelled 720p, though the page lists
        // 720 first.
        assertEquals(base + "/yp1080.mp4", yp.getSources().get(0).getUrl());
        assertEquals("720p", yp.getSources().get(1).getLabel());
        VideoInfo yj = summaries.get(youJizz);
        assertEquals("Hill walk", yj.getTitle());
        assertEquals(base + "/yj.jpg", yj.getThumbnailUrl());
        // Of the two dataEncodings entries only the mp4 one is kept; the m3u8 entry gives no
        // source.
        assertEquals(1, yj.getSources().size());
        assertEquals(base + "/yj480.mp4", yj.getSources().get(0).getUrl());
    }

    @Test
    public void pagesWithoutVideoEndInTheParsersErrors() throws Exception {
        // From here on every path the handler serves is a page without a video.
        withVideo = false;
        // The failure is recorded (ErrorReporter) and the service still ends.
        assertTrue(shadowOf(parse("https://www.xnxx.com/video-2/none").get()).isStoppedBySelf());
        assertTrue(MediaDatabase.getInstance().resourceDao().loadAllResource().isEmpty());
        // The session is not closed (its row stays); nothing is stored.
        assertEquals(1, MediaDatabase.getInstance().parsingEntityDao().loadAll().size());
        try {
            // A direct load of a page without video must throw. If it returns, fail() raises an
            // AssertionError, which the catch below takes and the instanceof check then rejects.
            new PageUrlFactory().create("https://www.youporn.com/watch/2/none/").loadWithRetry();
            fail();
        } catch (Throwable e) {
            // Putting e.toString() in the message shows which throwable came instead.
            assertTrue(e.toString(), e instanceof WrappedExtractionException);
        }
    }

    /** Serves html at path (a context of its own) on the loopback server. */
    private void page(String path, String html) {
        // Adds a handler for path next to the root one; the extra pages of the later tests are
        // served this way.
        server.on(path, exchange -> LoopbackServer.reply(exchange, LoopbackServer.HTML, html));
    }

    /** Waits until PreviewManager's runs have stored a summary for every page URL. */
    private static Map<String, VideoInfo> previewed(String... urls) throws Exception {
        // Polls the live summaries map every 20 ms, up to 250 rounds (about five seconds), until
        // its keys include every given URL. The map is returned either way, so a key still missing
        // reads as null in the caller.
        Map<String, VideoInfo> summaries = DownloadStore.INSTANCE.getSummaries();
        for (int i = 0; i < 250 && !summaries.keySet().containsAll(List.of(urls)); i++) {
            Thread.sleep(20);
        }
        return summaries;
    }

    /**
     * urlLabel holds pairs, a URL then its label, one pair per expected source in order. For
     * example, four strings expect two sources: i = 0 checks source 0 and i = 2 checks source 1.
     */
    private static void assertSources(VideoInfo info, String... urlLabel) {
        assertEquals(urlLabel.length / 2, info.getSources().size());
        for (int i = 0; i < urlLabel.length; i += 2) {
            assertEquals(urlLabel[i], info.getSources().get(i / 2).getUrl());
            assertEquals(urlLabel[i + 1], info.getSources().get(i / 2).getLabel());
        }
    }

    @Test
    public void redTubePornHubAndXhamsterPagesGiveTheirVideosThroughPreviewManager() throws Exception {
        // Three quality entries, the 240 one with an empty videoUrl; the assertions expect only
        // 720 and 480, with 720 first.
        String defs = "[{\"videoUrl\":\"" + base + "/q480.mp4\",\"quality\":\"480\"},{\"videoUrl\":\"\",\"quality\":\"240\"},"
                + "{\"videoUrl\":\"" + base + "/q720.mp4\",\"quality\":\"720\"}]";
        page("/defs", defs);
        // RedTube and PornHub embed the player JSON; its one mp4 definition points at the list of qualities.
        String player = "\"image_url\":\"" + base + "/%1$s.jpg\",\"video_title\":\"%1$s title\",\"defaultQuality\":[720],"
                + "\"video_duration\":\"95\",\"actionTags\":\"\",\"mediaDefinitions\":[{\"format\":\"hls\",\"videoUrl\":\"" + base
                + "/%1$s.m3u8\"},{\"format\":\"mp4\",\"videoUrl\":\"" + base + "/defs\"}],\"video_unavailable_country\":false";
        // The same player JSON sits in flashvars here and in flashvars_1 on the next page; both
        // summaries are expected to take their sources from /defs.
        page("/rt-page", "<html><body><script>var flashvars = {" + String.format(player, "rt") + "};</script></body></html>");
        page("/view_video.php", "<html><body><script>var flashvars_1 = {" + String.format(player, "ph") + "};</script></body></html>");
        // The h264 list mixes 480p, an auto m3u8 and 720p; the expected sources are 720p then
        // 480p, without the auto entry.
        page("/videos/sun-1", "<html><head><meta property=\"og:title\" content=\"Sun\"><meta property=\"og:image\" content=\""
                + base + "/xh.jpg\"></head><body><script id=\"initials-script\">window.initials={\"xplayerSettings\":{\"sources\":"
                + "{\"standard\":{\"h264\":[{\"quality\":\"480p\",\"url\":\"" + base + "/xh480.mp4\"},{\"quality\":\"auto\",\"url\":\""
                + base + "/xh/master.m3u8\"},{\"quality\":\"720p\",\"url\":\"" + base + "/xh720.mp4\"}]}}}};</script></body></html>");
        // Adds the three hosts after their pages are registered; the root handler from serve still
        // answers the other paths.
        server.hosts("www.redtube.com", "www.pornhub.com", "xhamster.com");
        String redTube = "https://www.redtube.com/rt-page";
        String pornHub = "https://www.pornhub.com/view_video.php?viewkey=ph1";
        String xhamster = "https://xhamster.com/videos/sun-1";
        PreviewManager previews = PreviewManager.Companion.getInstance();
        // Each page gets its own SitePreviewer factory, and all three are scheduled before any
        // waiting.
        previews.schedule(new SitePreviewer5().create(redTube));
        previews.schedule(new SitePreviewer4().create(pornHub));
        previews.schedule(new SitePreviewer7().create(xhamster));
        Map<String, VideoInfo> summaries = previewed(redTube, pornHub, xhamster);
        VideoInfo rt = summaries.get(redTube);
        assertEquals("rt title", rt.getTitle());
        assertEquals(base + "/rt.jpg", rt.getThumbnailUrl());
        assertSources(rt, base + "/q720.mp4", "720p", base + "/q480.mp4", "480p");
        VideoInfo ph = summaries.get(pornHub);
        assertEquals("ph title", ph.getTitle());
        assertEquals(base + "/ph.jpg", ph.getThumbnailUrl());
        assertSources(ph, base + "/q720.mp4", "720p", base + "/q480.mp4", "480p");
        VideoInfo xh = summaries.get(xhamster);
        assertEquals("Sun", xh.getTitle());
        assertEquals(base + "/xh.jpg", xh.getThumbnailUrl());
        assertSources(xh, base + "/xh720.mp4", "720p", base + "/xh480.mp4", "480p");
    }

    @Test
    public void vimeoPlayerConfigGivesItsProgressiveFiles() throws Exception {
        // The config gives two progressive files, 360p listed before 720p, and two thumbnails
        // keyed 640 and 1280.
        page("/video/7001/", "<html><body><script>window.playerConfig = {\"request\":{\"files\":{\"progressive\":["
                + "{\"url\":\"" + base + "/v360.mp4\",\"quality\":\"360p\",\"height\":360},{\"url\":\"" + base
                + "/v720.mp4\",\"quality\":\"720p\",\"height\":720}]},\"lang\":\"en\"},\"video\":{\"id\":7001,\"title\":\"Lake\","
                + "\"share_url\":\"https://vimeo.com/7001\",\"duration\":60,\"thumbs\":{\"640\":\"" + base + "/v640.jpg\",\"1280\":\""
                + base + "/v1280.jpg\"},\"owner\":{}}};</script></body></html>");
        server.hosts("player.vimeo.com");
        // As DownloadStore.detectResources does when the page loads a player config.
        String pageUrl = "https://vimeo.com/7001";
        // The parser gets both the page URL and the player config URL; the summary is stored under
        // the page URL, which is what previewed waits for.
        PreviewManager.Companion.getInstance().schedule(new VimeoParser(pageUrl, "https://player.vimeo.com/video/7001/config?h=1"));
        VideoInfo info = previewed(pageUrl).get(pageUrl);
        assertEquals("Lake", info.getTitle());
        // The 1280 thumbnail is chosen over the 640 one.
        assertEquals(base + "/v1280.jpg", info.getThumbnailUrl());
        // The 720 file comes before the 360 one, although the config lists 360 first.
        assertSources(info, base + "/v720.mp4", "720p", base + "/v360.mp4", "360p");
    }

    @Test
    public void xvideosPageGivesItsHighAndLowVideos() throws Exception {
        // The script sets the low URL before the high one, yet the expected sources start with the
        // high 480 file.
        page("/video.sea", "<html><head><meta property=\"og:title\" content=\"Sea view\"><meta property=\"og:image\" content=\""
                + base + "/xv.jpg\"></head><body><script>html5player.setVideoUrlLow('" + base + "/xv240.mp4');"
                + "html5player.setVideoUrlHigh('" + base + "/xv480.mp4');</script></body></html>");
        server.hosts("www.xvideos.com");
        // Its path begins with /video.sea, the path of the page registered above.
        String pageUrl = "https://www.xvideos.com/video.sea/view";
        PreviewManager.Companion.getInstance().schedule(new SitePreviewer8().create(pageUrl));
        VideoInfo info = previewed(pageUrl).get(pageUrl);
        assertEquals("Sea view", info.getTitle());
        assertEquals(base + "/xv.jpg", info.getThumbnailUrl());
        assertEquals("Xvideos", info.getFolder());
        assertSources(info, base + "/xv480.mp4", "480p", base + "/xv240.mp4", "240p");
    }
}
