/*
 * A mobile search option; the query text follows the URL prefix's final query= parameter.
 */
package com.app.core;

public final class SearchEngineOption6 extends SearchEngine {
    public SearchEngineOption6() {
        super("file:///android_asset/startpage.png", "https://startpage.com/do/m/mobilesearch?language=english&query=", R.string.search_engine_startpage_mobile);
    }
}
