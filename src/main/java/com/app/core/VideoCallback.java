package com.app.core;

/**
 * What VideoMerger reports on the main thread: the merge's progress in percent, its success, or
 * why it failed.
 */
public interface VideoCallback {
    void onProgress(float progress);

    void onSuccess();

    void onFailure(Exception e);
}
