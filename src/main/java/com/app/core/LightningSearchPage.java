/*
 * Search engine entry that uses a bundled asset icon, the given query URL and the custom-engine
 * label.
 */
package com.app.core;

public final class LightningSearchPage extends SearchEngine {
    public LightningSearchPage(String queryUrl) {
        super("file:///android_asset/lightning.png", queryUrl, R.string.search_engine_custom);
        Intrinsics.checkNotNullParameter(queryUrl, "queryUrl");
    }
}
