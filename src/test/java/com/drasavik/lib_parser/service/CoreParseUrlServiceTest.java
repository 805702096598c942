package com.drasavik.lib_parser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.core.AppContextHolder;
import com.app.core.BusPoster;
import com.app.core.CalendarEvent;
import com.app.core.ConfigRegistry;
import com.app.core.DiffBusinessService;
import com.app.core.DownloadStartedEvent;
import com.app.core.ParsingStartedEvent;
import com.app.core.StorageUtils;
import com.drasavik.lib_parser.room.MediaDatabase;
import com.app.core.LoopbackServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the parse service started as the link dialogs start it. A Facebook watch link (page served
 * on loopback through the host override) ends with its video stored in MediaDatabase and the
 * session closed; a link no pattern takes stores nothing and the service stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreParseUrlServiceTest.App.class)
public class CoreParseUrlServiceTest {
    public static class App extends AppContextHolder {
    }

    private LoopbackServer server;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(ParsingStartedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(DownloadStartedEvent e) {
        events.add(e);
    }

    @Before
    public void serve() throws Exception {
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new DiffBusinessService());
        // The database is one per process, so rows of earlier tests are cleared.
        MediaDatabase.getInstance().clearAllTables();
        // The save folder stays the same for the whole run (StorageUtils keeps it), so a file of this
        // name left by an earlier test would give the download another name.
        new java.io.File(StorageUtils.getSavePath(AppContextHolder.context, "Facebook"), "Cat video.mp4").delete();
        server = new LoopbackServer().on("/", exchange -> LoopbackServer.reply(exchange, LoopbackServer.HTML,
                "<html><head><meta property=\"og:image\" content=\"https://scontent.example/thumb.jpg\"></head>"
                        + "<body>Cat video<script>videoData:[{hd_src:\"https://video.example/cat_hd.mp4\"}]</script></body></html>"))
                .hosts("www.facebook.com");
        BusPoster.register(this);
    }

    @After
    public void stop() {
        BusPoster.unregister(this);
        server.stop();
    }

    private ServiceController<CoreParseUrlService> start(String url) {
        Intent intent = new Intent().setClassName(AppContextHolder.context, "com.drasavik.lib_parser.service.CoreParseUrlService");
        intent.putExtra("com.drasavik.extra.target_url", url);
        return Robolectric.buildService(CoreParseUrlService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void watchLinkStoresItsVideoAndClosesTheSession() throws Exception {
        ServiceController<CoreParseUrlService> service = start("Look at this https://www.facebook.com/watch/?v=1");
        for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<CalendarEvent> stored = MediaDatabase.getInstance().resourceDao().loadAllResource();
        assertEquals(1, stored.size());
        assertEquals("https://video.example/cat_hd.mp4", stored.get(0).getName());
        assertEquals("https://scontent.example/thumb.jpg", stored.get(0).getTitle());
        assertEquals("Cat video", stored.get(0).getSubject());
        assertEquals("https://www.facebook.com/watch/?v=1", stored.get(0).getDescription());
        assertTrue(MediaDatabase.getInstance().parsingEntityDao().loadAll().isEmpty());
        assertTrue(events.toString(), events.get(0) instanceof ParsingStartedEvent);
        assertTrue(events.toString(), events.get(events.size() - 1) instanceof DownloadStartedEvent);
    }

    @Test
    public void unsupportedLinkStoresNothingAndStops() {
        ServiceController<CoreParseUrlService> service = start("https://example.org/page");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(MediaDatabase.getInstance().parsingEntityDao().loadAll().isEmpty());
        assertTrue(events.isEmpty());
    }
}
