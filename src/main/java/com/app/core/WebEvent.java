/*
 * Holds one page-load job: a required URL, JavaScript and Lock/Condition pair, plus an optional
 * user agent and a content, redirect URL and WebView that setters can fill in or replace later.
 * The class never acquires the lock or signals the condition; it only carries them for callers
 * that coordinate through them. Equality, hashing and toString cover all eight fields, including
 * the mutable ones.
 */
package com.app.core;

import android.webkit.WebView;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class WebEvent {
    private final String url;
    private final Lock lock;
    /**
     * Not final because setCondition can swap in a different Condition after construction.
     */
    private Condition condition;
    private final String js;
    private final String userAgent;
    private String content;
    private String redirectUrl;
    private WebView webView;

    public WebEvent(String url, Lock lock, Condition condition, String js, String userAgent, String content, String redirectUrl, WebView webView) {
        // Each of these four checks throws at once if its argument is null; the other four fields
        // may be null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(lock, "lock");
        Intrinsics.checkNotNullParameter(condition, "condition");
        Intrinsics.checkNotNullParameter(js, "js");
        this.url = url;
        this.lock = lock;
        this.condition = condition;
        this.js = js;
        this.userAgent = userAgent;
        this.content = content;
        this.redirectUrl = redirectUrl;
        this.webView = webView;
    }

    /**
     * Bits of the mask replace trailing arguments with null: 16 userAgent, 32 content, 64
     * redirectUrl, 128 webView. For example, a mask of 48 nulls userAgent and content but keeps
     * redirectUrl and webView.
     */
    public WebEvent(String str, Lock lock, Condition condition, String js, String str2, String str3, String str4, WebView webView, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, lock, condition, js, (i & 16) != 0 ? null : str2, (i & 32) != 0 ? null : str3, (i & 64) != 0 ? null : str4, (i & 128) != 0 ? null : webView);
    }

    public final String getUrl() {
        return this.url;
    }

    public final Lock getLock() {
        return this.lock;
    }

    public final Condition getCondition() {
        return this.condition;
    }

    public final void setCondition(Condition condition) {
        // Rejects null, keeping condition non-null as the constructor requires.
        Intrinsics.checkNotNullParameter(condition, "<set-?>");
        this.condition = condition;
    }

    public final String getJs() {
        return this.js;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final void setRedirectUrl(String str) {
        this.redirectUrl = str;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    public final void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebEvent)) {
            return false;
        }
        WebEvent webEvent = (WebEvent) other;
        // content, redirectUrl, webView and condition are mutable, so a setter call changes
        // equality and the hash of an event already stored in a hash-based collection.
        return Intrinsics.areEqual(this.url, webEvent.url) && Intrinsics.areEqual(this.lock, webEvent.lock) && Intrinsics.areEqual(this.condition, webEvent.condition) && Intrinsics.areEqual(this.js, webEvent.js) && Intrinsics.areEqual(this.userAgent, webEvent.userAgent) && Intrinsics.areEqual(this.content, webEvent.content) && Intrinsics.areEqual(this.redirectUrl, webEvent.redirectUrl) && Intrinsics.areEqual(this.webView, webEvent.webView);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the four required fields first; each nullable field
        // below adds 0 when null.
        int hashCode = ((((((this.url.hashCode() * 31) + this.lock.hashCode()) * 31) + this.condition.hashCode()) * 31) + this.js.hashCode()) * 31;
        String str = this.userAgent;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.content;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.redirectUrl;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        WebView webView = this.webView;
        return hashCode4 + (webView != null ? webView.hashCode() : 0);
    }

    @Override
    public String toString() {
        // userAgent is printed under the label ua; null optional fields print as null.
        return "WebEvent(url=" + this.url + ", lock=" + this.lock + ", condition=" + this.condition + ", js=" + this.js + ", ua=" + ((Object) this.userAgent) + ", content=" + ((Object) this.content) + ", redirectUrl=" + ((Object) this.redirectUrl) + ", webView=" + this.webView + ')';
    }
}
