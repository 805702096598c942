/*
 * A search option with an icon, a URL prefix ending in wd= for the query, and a label.
 */
package com.app.core;

public final class SearchEngineOption9 extends SearchEngine {
    public SearchEngineOption9() {
        super("file:///android_asset/baidu.png", "https://www.baidu.com/s?wd=", R.string.search_engine_baidu);
    }
}
