/*
 * Callback interface for a DownloadEntity's lifecycle: added, started, retried, completed, failed
 * or cancelled.
 */
package com.app.core;

public interface TaskListener2 {
    void onAdded(DownloadEntity taskEntity);

    void onCancelled(DownloadEntity taskEntity);

    void onCompleted(DownloadEntity taskEntity);

    void onFailed(DownloadEntity taskEntity);

    void onRetry(DownloadEntity taskEntity);

    void onStarted(DownloadEntity taskEntity);
}
