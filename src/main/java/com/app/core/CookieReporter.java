package com.app.core;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports a failed Instagram parse (InstagramStoriesExtractor.fetchResources): whether the
 * WebView held cookies for the link and whether the page asked for a login, with the link.
 */
public final class CookieReporter {
    public static final CookieReporter INSTANCE = new CookieReporter();

    private CookieReporter() {
    }

    public final void recordCookieInfo(String pageText, MediaRequest request) {
        Intrinsics.checkNotNullParameter(pageText, "pageText");
        Intrinsics.checkNotNullParameter(request, "request");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("has_cookie", String.valueOf(!request.getCookies().isEmpty()));
        crashlytics.setCustomKey("login_page", String.valueOf(!TextUtils.isEmpty(pageText) && pageText.contains("login")));
        crashlytics.recordException(new AppException(request.getUrlWithoutScheme()));
    }
}
