/*
 * Callbacks a download reports to: float progress, completion, and failure.
 */
package com.app.core;

public interface DownloadListener {

    void onProgress(float percentComplete);

    void onComplete();

    void onError(Exception e);

}
