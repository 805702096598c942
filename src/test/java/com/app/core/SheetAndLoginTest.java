/*
 * Drives the Instagram login flow in a Robolectric activity. A need-login dialog holding a parsing
 * entity opens the login fragment, whose WebView loads the login page while its client watches
 * each navigation. Only a navigation to the configured redirect ends the login: it posts one
 * LoginEvent of type 1, removes the login fragment and leaves the entity as the newest row of the
 * parsing entity table. Remote config is initialised first so that the redirect value exists.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.downloadlab.facebook.video.downloader.R;
import com.drasavik.lib_parser.room.MediaDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The browser's result sheets start downloads; the Instagram login ends on its configured redirect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class SheetAndLoginTest {

    /**
     * EventBus subscriber that keeps the type of each LoginEvent in arrival order, so the test can
     * check that exactly one was posted and what its type was.
     */
    public static class LoginEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void instagramLoginReachingTheRedirectSavesTheEntityPostsLoginAndCloses() {
        // the app's remote defaults, as at start (login_ins_redirect among them)
        ConfigRegistry.INSTANCE.registerService("diff_business_service", new DiffBusinessService());
        // Initialises remote config after the service is registered, so the service's defaults are
        // among the values the login client reads.
        RemoteConfig.INSTANCE.initRemoteConfig();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentManager fm = activity.getSupportFragmentManager();
        ParsingEntity entity = new ParsingEntity();
        entity.setUrl("https://www.instagram.com/p/abc/");
        Bundle args = new Bundle();
        args.putParcelable("com.drasavik.extra.parsing_entity", entity);
        NeedLoginDialogFragment need = new NeedLoginDialogFragment();
        need.setArguments(args);
        need.show(fm, "need");
        // Runs the show transaction now, so requireView works on the next line.
        fm.executePendingTransactions();

        need.requireView().findViewById(R.id.go_to_website).performClick();
        // The click adds the login fragment under the tag "login"; running pending transactions
        // makes it findable.
        fm.executePendingTransactions();
        InstagramLoginFragment login = (InstagramLoginFragment) fm.findFragmentByTag("login");
        WebView webView = login.requireView().findViewById(R.id.webview);
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).getLastLoadedUrl());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // a page on the way is not the end; the configured redirect (login_ins_redirect) is
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.instagram.com/accounts/onetap/");
            // Lets posted main-thread work run; a page on the way to the redirect must post no
            // event.
            ShadowLooper.idleMainLooper();
            assertEquals(0, events.types.size());
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.instagram.com/");
            ShadowLooper.idleMainLooper();
            // Runs the fragment removal the redirect queued, so the null check below sees the
            // fragment gone.
            fm.executePendingTransactions();
        } finally {
            // Unregistered in finally, so a failed assert leaves no subscriber on the default bus.
            EventBus.getDefault().unregister(events);
        }
        assertEquals(List.of(1), events.types);
        assertNull(fm.findFragmentByTag("login"));
        List<ParsingEntity> rows = MediaDatabase.Companion.getInstance().parsingEntityDao().loadAll();
        // Only the last row is checked, so any earlier rows in the same table do not affect the
        // result.
        assertEquals("https://www.instagram.com/p/abc/", rows.get(rows.size() - 1).getUrl());
    }
}
