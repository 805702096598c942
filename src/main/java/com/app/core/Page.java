package com.app.core;

import io.reactivex.Single;

/**
 * A page the browser makes itself; buildPage emits the URL to load it from.
 */
public interface Page {
    Single<String> buildPage();
}
