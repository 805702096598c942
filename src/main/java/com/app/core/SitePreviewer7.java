package com.app.core;

/**
 * Makes a XhamsterParser for each page of its site.
 */
public final class SitePreviewer7 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new XhamsterParser(url);
    }
}
