package com.app.core;

/**
 * Process-start work FBApp.initDownloads hands on once DownloadManager3 and DownloadRepository
 * are loaded (only in the process AppUtils2 allows): DownloadTaskManager is brought up here, so
 * it is listening to the download tasks (rows and badge count) from the start, not only once the
 * History tab binds its first row.
 */
public final class Startup {
    public static final Startup INSTANCE = new Startup();

    private Startup() {
    }

    public void start() {
        DownloadTaskManager.INSTANCE.removeRecycledHolders();
    }
}
