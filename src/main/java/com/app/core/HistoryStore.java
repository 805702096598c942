package com.app.core;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The browser's history of visited pages.
 */
public interface HistoryStore {

    /** Adds the visit of url, or refreshes its title and time when it is there already. */
    Completable save(String url, String title);

    /** Entries whose title or url contains query. */
    Single<List<HistoryEntry>> search(String query);

    Completable deleteEntry(String url);

    Single<List<HistoryEntry>> getAllHistory();

    Completable clearHistory();
}
