package com.app.core;

/**
 * Makes a PornHubParser for each page of its site.
 */
public final class SitePreviewer4 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new PornHubParser(url);
    }
}
