/*
 * SearchEngine set up with a bundled icon asset, the lite query URL and its label string.
 */
package com.app.core;

public final class DuckDuckGoSearchEngine extends SearchEngine {
    public DuckDuckGoSearchEngine() {
        super("file:///android_asset/duckduckgo.png", "https://duckduckgo.com/lite/?t=lightning&q=", R.string.search_engine_duckduckgo_lite);
    }
}
