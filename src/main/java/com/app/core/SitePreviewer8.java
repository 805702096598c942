package com.app.core;

/**
 * Makes a XvideosSite for each page of its site.
 */
public final class SitePreviewer8 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new XvideosSite(url);
    }
}
