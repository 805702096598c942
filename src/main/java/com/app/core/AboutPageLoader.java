/*
 * Loads the user's chosen homepage into a WebView. The exact homepage values "about:home" and
 * "about:bookmarks" are handed to dedicated page initializers. Any other value is treated as a URL
 * and loaded with the caller's headers.
 */
package com.app.core;

import android.webkit.WebView;

import java.util.Map;

public final class AboutPageLoader implements WebViewLoader {
    private final BookmarkPageController bookmarkPageInitializer;
    private final HomeModel startPageInitializer;
    private final UserPreferences userPreferences;

    public AboutPageLoader(UserPreferences userPreferences, HomeModel startPageInitializer, BookmarkPageController bookmarkPageInitializer) {
        Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
        Intrinsics.checkNotNullParameter(startPageInitializer, "startPageInitializer");
        Intrinsics.checkNotNullParameter(bookmarkPageInitializer, "bookmarkPageInitializer");
        this.userPreferences = userPreferences;
        this.startPageInitializer = startPageInitializer;
        this.bookmarkPageInitializer = bookmarkPageInitializer;
    }

    @Override
    public void initializePage(WebView webView, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(map, "headers");
        // The homepage is read on every call. "about:home" selects the start-page initializer and
        // "about:bookmarks" selects the bookmark controller. Any other string gets a fresh
        // HeaderedUrlLoader, and whichever loader is chosen receives the same WebView and headers.
        String homepage = this.userPreferences.getHomepage();
        (Intrinsics.areEqual(homepage, "about:home") ? this.startPageInitializer : Intrinsics.areEqual(homepage, "about:bookmarks") ? this.bookmarkPageInitializer : new HeaderedUrlLoader(homepage)).initializePage(webView, map);
    }
}
