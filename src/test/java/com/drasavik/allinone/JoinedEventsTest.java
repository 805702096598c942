/*
 * Starts the app from its launch intent, then drives CoreParseUrlService instances and posted
 * events into the main screen, checking which fragment or dialog each one reaches. A loopback
 * server answers for the two social hosts: HEAD gets a 4096-byte length and GET gets a plain HTML
 * page. Every parse service that is started is kept, so @After can wait for each one to stop
 * itself and let queued main-looper work drain before the next test. waitFor polls for results
 * that arrive off the test thread.
 */
package com.drasavik.allinone;

import static com.app.core.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.app.core.BrowserFragment;
import com.app.core.LoopbackServer;
import com.app.core.MainLooper;
import com.app.core.NeedLoginDialogFragment;
import com.app.core.OpenUrlEvent;
import com.app.core.TutorialFragment;
import com.app.core.UserAgents;
import com.app.core.WebResourceLandingDialogFragment;
import com.downloadlab.facebook.video.downloader.R;
import com.drasavik.lib_parser.service.CoreParseUrlService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebSettings;

/**
 * Events the app posts reach the screens that take them, from the launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedEventsTest {
    private LoopbackServer server;
    private final List<CoreParseUrlService> parses = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new LoopbackServer().on("/", exchange -> {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", "4096");
                // A body length of -1 makes the JDK HTTP server send headers only, with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            } else {
                LoopbackServer.reply(exchange, LoopbackServer.HTML, "<html><body>Nothing to see</body></html>");
            }
        }).hosts("www.facebook.com", "www.instagram.com");
    }

    @After
    public void stop() throws Exception {
        // The parses and size requests end and what they post is taken in before the next test
        // resets the main looper (the bus would wait on a message that was dropped).
        for (CoreParseUrlService service : parses) {
            // Each service gets up to 60 seconds to stop itself; the assertion fails for a parse
            // that never ended.
            assertTrue(MainLooper.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 60000));
        }
        // Polls a condition that never holds for 500 ms only to keep running the main looper, so
        // late posts are delivered.
        MainLooper.waitUntil(() -> false, 500);
        server.stop();
    }

    /** The launcher activity, then the activities it starts, as Android runs them. */
    private static FBMainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only gives the variable a first value; the do-while replaces it before it is used.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each pass builds and sets up the activity named by the current intent, beginning with
        // the launch intent, until no intent or one without a component comes next.
        do {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null);
        ShadowLooper.idleMainLooper();
        return (FBMainActivity) activity;
    }

    /** Starts the parse service on a link, as the main screen's Download dialog starts it. */
    private void parse(String url) {
        // The link goes in the extra the service reads; startCommand(0, 1) delivers it with start
        // id 1.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.drasavik.lib_parser.service.CoreParseUrlService")
                .putExtra("com.drasavik.extra.target_url", url);
        parses.add(Robolectric.buildService(CoreParseUrlService.class, intent).create().startCommand(0, 1).get());
    }

    @Test
    public void facebookPageThatNeedsLoginOpensInTheBrowserWithTheTipAndALaterOneLoadsThere() throws Exception {
        // a device whose WebView sends the parsers' own agent: no other agent is left to try
        ShadowWebSettings.setDefaultUserAgent(UserAgents.getUserAgent());
        FBMainActivity main = launch();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        parse("https://www.facebook.com/story.php?story_fbid=21");
        // A page that needs login ends on the browser tab (f2); this polls until the service's
        // result has switched the tab.
        waitFor(() -> nav.getSelectedItemId() == R.id.f2);
        BrowserFragment browser = (BrowserFragment) main.getSupportFragmentManager().findFragmentByTag("browser");
        WebView web = browser.getBinding().webView;
        assertEquals("https://www.facebook.com/story.php?story_fbid=21", shadowOf(web).getLastLoadedUrl());
        // The latest dialog is the tip shown with the browser, and its message names the site.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(android.R.id.message)).getText().toString().contains("Facebook"));
        // Once the tip is closed, a second needs-login link is expected to load into the same
        // WebView.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        parse("https://www.facebook.com/story.php?story_fbid=22");
        waitFor(() -> "https://www.facebook.com/story.php?story_fbid=22".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void linkHandedOnOpensTheLandingSheetWhoseButtonListsThePagesResources() throws Exception {
        FBMainActivity main = launch();
        String link = server.base + "/clips.html";
        // what the clipboard prompt posts for a link no parser takes (ClipboardPromptTest)
        EventBus.getDefault().post(new OpenUrlEvent(link, true));
        // The tutorial fragment takes the event and shows the landing dialog in its child fragment
        // manager.
        TutorialFragment tutorial = (TutorialFragment) main.getSupportFragmentManager().findFragmentByTag("tutorial");
        FragmentManager fm = tutorial.getChildFragmentManager();
        // Runs the child transaction that the event queued, so the landing fragment can be found.
        fm.executePendingTransactions();
        WebResourceLandingDialogFragment landing = (WebResourceLandingDialogFragment) fm.findFragmentByTag("landing");
        WebView web = landing.requireView().findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Plays a media request made by the page; the download button is polled below because it
        // need not be visible by the time this call returns.
        shadowOf(web).getWebViewClient().onLoadResource(web, server.base + "/video/v.mp4");
        View button = landing.requireView().findViewById(R.id.download_fab);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        landing.getChildFragmentManager().executePendingTransactions();
        // The button opens the resource sheet in the landing dialog's own child manager, under the
        // ResourceListSheet tag.
        assertNotNull(landing.getChildFragmentManager().findFragmentByTag("ResourceListSheet"));
    }

    @Test
    public void privateStoriesOpenTheLoginDialog() throws Exception {
        FBMainActivity main = launch();
        parse("https://www.instagram.com/stories/someone/21/");
        FragmentManager fm = main.getSupportFragmentManager().findFragmentByTag("tutorial").getChildFragmentManager();
        // A stories link leads to the need-login dialog in the tutorial's child manager.
        waitFor(() -> fm.findFragmentByTag("need_login") instanceof NeedLoginDialogFragment);
    }
}
