package com.app.core;

/**
 * Makes a RedTubeParser for each page of its site.
 */
public final class SitePreviewer5 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new RedTubeParser(url);
    }
}
