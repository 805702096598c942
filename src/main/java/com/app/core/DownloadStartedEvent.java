package com.app.core;

/**
 * Posted on the bus whenever the set of media records changes (a download queued, finished or
 * deleted, a parse saved): the lists reload their counts.
 */
public final class DownloadStartedEvent {
}
