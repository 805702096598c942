/*
 * Google search engine: an icon asset, the query URL prefix that search text follows, and a
 * display name.
 */
package com.app.core;

public final class DefaultSearchEngine extends SearchEngine {
    public DefaultSearchEngine() {
        super("file:///android_asset/google.png", "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=", R.string.search_engine_google);
    }
}
