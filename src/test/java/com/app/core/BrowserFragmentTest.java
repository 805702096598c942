/*
 * Drives the browser fragment, CookieSettingsFragment, inside a bare FragmentActivity and checks
 * what typing, WebView callbacks and the resource sniffer produce. A loopback HTTP server answers
 * every path. It returns suggestion XML, a 302 redirect for /go/clip.mp4, media with a fixed or
 * absent length, and otherwise a page holding a video tag. Each test types through type() and then
 * calls the WebViewClient callbacks by hand. Results are read back from HistoryDatabase,
 * DownloadStore, the child fragment manager and DownloadManager3.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The browser tab as FBMainActivity opens it: typing into the address bar, the page's WebView
 * callbacks (driven here as the WebView would) feeding the history and the sniffer. Pages, sizes
 * and suggestions come from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class BrowserFragmentTest {

    private LoopbackServer server;
    private String base;
    private FragmentActivity activity;
    private CookieSettingsFragment fragment;

    @Before
    public void openBrowserTab() throws Exception {
        // A single handler dispatches on the request path; the order matters because
        // /media/live.mp4 must be checked before the general /media/ branch.
        server = new LoopbackServer().on("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/complete/search")) {
                LoopbackServer.reply(exchange, null, "<toplevel><CompleteSuggestion><suggestion data=\"kittens\"/></CompleteSuggestion></toplevel>");
            } else if (path.equals("/go/clip.mp4")) {
                exchange.getResponseHeaders().set("Location", "/media/clip.mp4");
                // A length of -1 sends no body, and the Location header sends any client that
                // follows redirects to /media/clip.mp4.
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            } else if (path.equals("/media/live.mp4")) {
                // A length of 0 makes the server send a body of unstated length with no
                // Content-Length header, which the sniffer reports as an unknown size.
                exchange.sendResponseHeaders(200, 0);
                exchange.close();
            } else if (path.startsWith("/media/")) {
                // Only the header is set. A request reads 2048 for .mp4 files and 300 for anything
                // else, such as the playlist.
                exchange.getResponseHeaders().set("Content-Length", path.endsWith(".mp4") ? "2048" : "300");
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            } else {
                LoopbackServer.reply(exchange, null, "<html><head><title>Clips</title></head><body><video src=\"/go/clip.mp4\"></video></body></html>");
            }
        }).hosts("suggestqueries.google.com");
        base = server.base;

        Context app = RuntimeEnvironment.getApplication();
        // The search and suggestion choices are stored before the fragment exists, so it reads
        // them when it starts. The second test shows the URL and the suggestion they lead to.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("search", 8).putInt("suggestionChoice", 1).commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is set before the fragment inflates its views.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        fragment = new CookieSettingsFragment();
        // Both schedulers are set to trampoline so the fragment's network work runs on the calling
        // thread and has finished when each call returns.
        fragment.networkMonitor = Schedulers.trampoline();
        fragment.secondaryNetworkMonitor = Schedulers.trampoline();
        // commitNow attaches the fragment synchronously, so its binding exists as soon as setup
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "browser").commitNow();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sets the text in the bar and fires the IME Go action, which is the path a keyboard submit
     * takes.
     */
    private void type(String text) {
        AutoCompleteTextView bar = fragment.getBinding().toolbar.addressBar;
        bar.setText(text);
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void typedAddressLoadsAndIsShownAndVisitedPageLandsInHistory() {
        WebView webView = fragment.getBinding().webView;
        // the tab opens on the home page, whose address the bar leaves empty
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("homepage3.html"));

        String page = base + "/clips.html";
        type(page);
        // A full address is loaded exactly as typed.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric's WebView never finishes a page by itself, so the callback is called here.
        // After it, the bar shows the address and history holds the visit.
        client.onPageFinished(webView, page);
        assertEquals(page, fragment.getBinding().toolbar.addressBar.getText().toString());

        List<HistoryEntry> history = new HistoryDatabase(RuntimeEnvironment.getApplication()).getAllHistory().blockingGet();
        assertEquals(page, history.get(0).getUrl());
    }

    @Test
    public void typedWordsSearchWithTheChosenEngineAndGetSuggestions() {
        AutoCompleteTextView bar = fragment.getBinding().toolbar.addressBar;
        // Setting the text without pressing Go is enough to fetch suggestions. The server's XML
        // makes "kittens" the first adapter item.
        bar.setText("kitt");
        assertEquals("kittens", bar.getAdapter().getItem(0));

        type("cat videos");
        String loaded = shadowOf(fragment.getBinding().webView).getLastLoadedUrl();
        // Words that are not an address go to the search URL of the stored engine choice, with
        // spaces encoded as +.
        assertEquals("https://duckduckgo.com/lite/?t=lightning&q=cat+videos", loaded);
    }

    @Test
    public void pageResourcesAreListedWithKindAndSizeAndAdHostsSkipped() throws Exception {
        String page = base + "/clips.html";
        type(page);
        WebView webView = fragment.getBinding().webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Five loads are reported: the redirecting mp4, a playlist, a png, an mp4 on an ad host
        // and an mp4 with no length. Only three are kept, in the order they were reported.
        client.onLoadResource(webView, base + "/go/clip.mp4");
        client.onLoadResource(webView, base + "/media/list.m3u8");
        client.onLoadResource(webView, base + "/media/pic.png");
        client.onLoadResource(webView, "http://static.adtng.com/ads/promo.mp4");
        client.onLoadResource(webView, base + "/media/live.mp4");

        List<DetectedResource> found = DownloadStore.INSTANCE.getResourcesByPage().get(page);
        assertEquals(3, found.size());
        // Sizes are filled in later and read -1 until then. The loop waits for all three sizes to
        // change, checking at most 100 times 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && (found.get(0).getSizeLong() == -1L || found.get(1).getSizeLong() == -1L || found.get(2).getSizeLong() == -1L); i++) {
            Thread.sleep(50);
        }
        DetectedResource clip = found.get(0);
        assertEquals("mp4", clip.getFileExtension());
        // the size comes from a HEAD that followed the redirect
        assertEquals(2048L, clip.getSizeLong());
        // named after the page's title (Robolectric's WebView gives its address as the title)
        assertTrue(clip.getFileName(), clip.getFileName().endsWith("clips.html.mp4"));
        DetectedResource playlist = found.get(1);
        assertEquals("m3u8", playlist.getFileExtension());
        // The 300 comes from the server's branch for files that are not mp4.
        assertEquals(300L, playlist.getSizeLong());
        assertTrue(playlist.getFileName().endsWith(".m3u8"));
        assertFalse(found.toString().contains("adtng"));
        // a server that gives no length leaves the size unknown
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknowFileSize), found.get(2).getSize());
    }
    /** With the hidden host list (asset ddd) absent, the sniffer's previewer map sends every page to its last parser, Xvideos'. */
    @Test
    public void aVideoTheSitesParserFindsOnThePageIsOfferedInThePreviewSheetAndTheChosenSourceQueued() throws Exception {
        // The page this handler serves has an og:title and a player script that names a low (240)
        // and a high (480) source.
        server.on("/video.sea", exchange -> LoopbackServer.reply(exchange, LoopbackServer.HTML,
                "<html><head><meta property=\"og:title\" content=\"Sea view\"></head><body><script>html5player.setVideoUrlLow('"
                        + base + "/media/xv240.mp4');html5player.setVideoUrlHigh('" + base + "/media/xv480.mp4');</script></body></html>"));
        type(base + "/video.sea/view");
        WebView webView = fragment.getBinding().webView;
        // A resource load on the video page starts the parsing. The preview sheet then appears
        // under the tag PREVIEW, which the next line waits for.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, base + "/media/player.js");
        MainLooper.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("PREVIEW") != null);
        PreviewSheetFragment sheet = (PreviewSheetFragment) fragment.getChildFragmentManager().findFragmentByTag("PREVIEW");
        ShadowLooper.idleMainLooper();
        View root = sheet.requireView();
        assertEquals("Sea view", ((TextView) root.findViewById(R.id.title_view)).getText().toString());
        RecyclerView sources = root.findViewById(R.id.recycler_view);
        // A RecyclerView makes no view holders until it is measured and laid out, so it is sized
        // to 800 by 800 by hand before a row is looked up.
        int exactly = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        sources.measure(exactly, exactly);
        sources.layout(0, 0, 800, 800);
        // the first source is chosen at first; a tap on the second chooses it instead
        sources.findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.download_button).performClick();
        ShadowLooper.idleMainLooper();
        // The queued download is keyed by the chosen source's URL, and once the download is asked
        // for the sheet has closed.
        MainLooper.waitFor(() -> DownloadManager3.INSTANCE.getMediaByTitle().containsKey(base + "/media/xv240.mp4"));
        assertFalse(sheet.isAdded());
    }
}
