package com.app.core;

/**
 * Posted on the bus when a media record's download task has finished with status 200.
 */
public final class DownloadCompletedEvent {
    private final DownloadEntity task;

    public DownloadCompletedEvent(DownloadEntity task) {
        this.task = task;
    }

    public DownloadEntity getTask() {
        return task;
    }
}
