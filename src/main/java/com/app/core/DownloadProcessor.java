package com.app.core;

/** Gives a download a new file path after its file could not be created (DownloadConfig.setProcessor). */
public interface DownloadProcessor {
    String process(DownloadEntity entity);
}
