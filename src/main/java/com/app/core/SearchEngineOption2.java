/*
 * Another engine option: an asset icon, a search URL awaiting the query, and a name resource.
 */
package com.app.core;

public final class SearchEngineOption2 extends SearchEngine {
    public SearchEngineOption2() {
        super("file:///android_asset/ask.png", "https://www.ask.com/web?qsrc=0&o=0&l=dir&qo=LightningBrowser&q=", R.string.search_engine_ask);
    }
}
