/*
 * A search option pairing an asset icon with a URL prefix ending in q=.
 */
package com.app.core;

public final class SearchEngineOption7 extends SearchEngine {
    public SearchEngineOption7() {
        super("file:///android_asset/duckduckgo.png", "https://duckduckgo.com/?t=lightning&q=", R.string.search_engine_duckduckgo);
    }
}
