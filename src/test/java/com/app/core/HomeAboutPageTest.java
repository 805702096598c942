/*
 * Checks which page AboutPageLoader.initializePage loads into a WebView: the generated home page
 * file when no homepage is set, and the stored URL once the "home" setting has a value. The
 * collaborators are built by hand with trampoline schedulers. This lets each assertion read the
 * loaded URL and the page file right after initializePage returns.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeAboutPageTest {

    @Test
    public void aboutPageOpensTheBuiltHomePageOrTheSetHomepage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences preferences = new UserPreferences(app);
        HomePage homePage = new HomePage(app, new SearchEngineFactory(preferences, new HttpClient(), new RequestFactory(), app), new HtmlPage());
        // Trampoline schedulers run queued work on the calling thread, so the assertions after
        // initializePage need no waiting.
        HomeModel home = new HomeModel(homePage, Schedulers.trampoline(), Schedulers.trampoline());
        AboutPageLoader about = new AboutPageLoader(preferences, home, new BookmarkPageController(homePage, Schedulers.trampoline(), Schedulers.trampoline()));

        WebView webView = new WebView(app);
        about.initializePage(webView, Collections.emptyMap());
        File file = homePage.getHomePageFile();
        assertEquals("file://" + file, shadowOf(webView).getLastLoadedUrl());
        // The file must hold the built page, which is recognised by its Home title.
        String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>Home</title>"));

        // commit writes the value synchronously, unlike apply, so the second initializePage call
        // already sees the new homepage.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("home", "http://127.0.0.1/start").commit();
        about.initializePage(webView, Collections.emptyMap());
        assertEquals("http://127.0.0.1/start", shadowOf(webView).getLastLoadedUrl());
    }
}
