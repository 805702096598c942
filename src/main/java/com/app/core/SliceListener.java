package com.app.core;

/** What a SplitDownloadWorker reports to its DownloadTask. */
public interface SliceListener {
    void onStarted(SplitDownloadWorker sliceTask);

    void onCompleted(SplitDownloadWorker sliceTask);

    void onCanceled(SplitDownloadWorker sliceTask);

    void onFailed(SplitDownloadWorker sliceTask, int reason, Throwable throwable);
}
