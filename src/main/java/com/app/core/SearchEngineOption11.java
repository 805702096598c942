/*
 * A search engine entry whose query text is appended to the URL prefix below.
 */
package com.app.core;

public final class SearchEngineOption11 extends SearchEngine {
    public SearchEngineOption11() {
        super("file:///android_asset/naver.png", "https://search.naver.com/search.naver?ie=utf8&query=", R.string.search_engine_naver);
    }
}
