package com.app.core;

/** Chooses the slice size of a download (DownloadConfig.setCreator). */
public interface DownloadCreator {
    long calculate(int downloadId, long totalLength, int threadCount);
}
