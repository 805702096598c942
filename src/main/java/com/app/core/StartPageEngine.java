/*
 * Fixed SearchEngine for Startpage that uses a bundled asset icon and the English search URL
 * prefix.
 */
package com.app.core;

public final class StartPageEngine extends SearchEngine {
    public StartPageEngine() {
        super("file:///android_asset/startpage.png", "https://startpage.com/do/search?language=english&query=", R.string.search_engine_startpage);
    }
}
