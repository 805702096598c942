/*
 * Interface to fetch a config Task, set one listener and read a key.
 */
package com.app.core;

import com.google.android.gms.tasks.Task;

public interface DownloadRepository {
    Task<rq0> fetchConfig(boolean force);
    void setListener(uz0 listener);
    String getKey();
}
