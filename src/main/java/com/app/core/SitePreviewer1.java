package com.app.core;

/**
 * Makes a VimeoParser for each page of its site.
 */
public final class SitePreviewer1 implements Previewer {
    @Override
    public ResourceDownloader create(String url) {
        return new VimeoParser(url);
    }
}
