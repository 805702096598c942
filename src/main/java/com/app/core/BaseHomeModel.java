package com.app.core;

import android.webkit.WebView;

import java.util.Map;

import io.reactivex.Scheduler;

/**
 * Builds a Page on the disk scheduler, then loads the URL it gave into the WebView on the
 * foreground scheduler.
 */
public class BaseHomeModel implements WebViewLoader {
    private final Page page;
    private final Scheduler diskScheduler;
    private final Scheduler foregroundScheduler;

    public BaseHomeModel(Page page, Scheduler diskScheduler, Scheduler foregroundScheduler) {
        this.page = page;
        this.diskScheduler = diskScheduler;
        this.foregroundScheduler = foregroundScheduler;
    }

    @Override
    public void initializePage(WebView webView, Map<String, String> headers) {
        page.buildPage()
                .subscribeOn(diskScheduler)
                .observeOn(foregroundScheduler)
                .subscribe(url -> webView.loadUrl(url, headers), Throwable::printStackTrace);
    }
}
