package com.app.core;

/**
 * Makes the parser of one site for a page of it; PreviewerMap keeps one per site host.
 */
public interface Previewer {
    ResourceDownloader create(String url);
}
