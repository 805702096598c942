/*
 * Callbacks through which a listener hears that a DownloadTask was added, removed, updated,
 * cleared, shown, hidden or changed.
 */
package com.app.core;

public interface EventObserver {
    void onAdded(DownloadTask task);

    void onRemoved(DownloadTask task);

    void onUpdated(DownloadTask task);

    void onCleared(DownloadTask task);

    void onShown(DownloadTask task);

    void onHidden(DownloadTask task);

    void onChanged(DownloadTask task);
}
