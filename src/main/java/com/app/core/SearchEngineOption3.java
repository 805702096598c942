/*
 * A search option whose URL prefix ends in q= for the appended query.
 */
package com.app.core;

public final class SearchEngineOption3 extends SearchEngine {
    public SearchEngineOption3() {
        super("file:///android_asset/bing.png", "https://www.bing.com/search?q=", R.string.search_engine_bing);
    }
}
