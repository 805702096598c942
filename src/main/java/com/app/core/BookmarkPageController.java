package com.app.core;

import io.reactivex.Scheduler;

/**
 * Loads the bookmarks page (homepage setting "about:bookmarks") from the page that builds it.
 */
public final class BookmarkPageController extends BaseHomeModel {
    public BookmarkPageController(Page bookmarkPage, Scheduler diskScheduler, Scheduler foregroundScheduler) {
        super(bookmarkPage, diskScheduler, foregroundScheduler);
    }
}
