package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Facebook landing sheet on a link that needs login: an empty page sends it to the login page
 * with the tip, the redirect after login brings the link back, and the link's resources are
 * detected. The link and its video are served from loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class LandingFlowTest {
    private LoopbackServer server;

    @Before
    public void serve() throws Exception {
        server = new LoopbackServer().on("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Length", "4096");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void emptyPageLeadsToLoginAndBackToTheLinkWhoseVideoIsDetected() throws Exception {
        String link = server.base + "/story.php?id=7";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        WebResourceLandingDialogFragment landing = new WebResourceLandingDialogFragment();
        Bundle args = new Bundle();
        args.putString("com.drasavik.extra.origin_url", link);
        landing.setArguments(args);
        landing.show(activity.getSupportFragmentManager(), "landing");
        activity.getSupportFragmentManager().executePendingTransactions();

        WebView webView = landing.requireView().findViewById(R.id.webview);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        // the page's HTML, as the "b" bridge hands it over: an empty body means login is needed
        ((WebResourceLandingDialogFragment.JsBridge) shadowOf(webView).getJavascriptInterface("b")).b("<head></head><body></body>");
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.facebook.com/login", shadowOf(webView).getLastLoadedUrl());
        landing.getChildFragmentManager().executePendingTransactions();
        assertNotNull(landing.getChildFragmentManager().findFragmentByTag("FBLoginTipDialogFragment"));

        // signed in: the redirect to the feed is replaced by the link
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/home.php?refsrc=login");
        ShadowLooper.idleMainLooper();
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        client.onLoadResource(webView, link.replace("story.php?id=7", "video/v.mp4"));
        List<DetectedResource> found = DownloadStore.INSTANCE.getResourcesByPage().get(link);
        assertEquals("mp4", found.get(0).getFileExtension());
        for (int i = 0; i < 100 && found.get(0).getSizeLong() == -1L; i++) {
            Thread.sleep(50);
        }
        assertEquals(4096L, found.get(0).getSizeLong());
    }
}
