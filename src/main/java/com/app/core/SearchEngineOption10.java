/*
 * A search engine choice made of a bundled icon, a query URL prefix for the typed text, and a
 * display name.
 */
package com.app.core;

public final class SearchEngineOption10 extends SearchEngine {
    public SearchEngineOption10() {
        super("file:///android_asset/yandex.png", "https://yandex.ru/yandsearch?lr=21411&text=", R.string.search_engine_yandex);
    }
}
