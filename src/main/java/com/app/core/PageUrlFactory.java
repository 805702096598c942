/*
 * Previewer that rejects a null URL and builds an extractor for it.
 */
package com.app.core;

public final class PageUrlFactory implements Previewer {
    @Override
    public YouPornExtractor create(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new YouPornExtractor(url);
    }
}
