/*
 * An engine option made of an icon asset, a URL the search text is appended to, and a label.
 */
package com.app.core;

public final class SearchEngineOption4 extends SearchEngine {
    public SearchEngineOption4() {
        super("file:///android_asset/yahoo.png", "https://search.yahoo.com/search?p=", R.string.search_engine_yahoo);
    }
}
