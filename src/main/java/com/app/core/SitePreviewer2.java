package com.app.core;

/**
 * Makes a XnxxParser for each page of its site.
 */
public final class SitePreviewer2 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new XnxxParser(url);
    }
}
