/*
 * Lazily created singleton that checks paths, queues a TransformTask on a thread pool, and
 * delivers the task's progress, success and failure to the callback on the main thread.
 */
package com.app.core;

import android.text.TextUtils;

import java.io.File;

public class VideoMerger {
    private static volatile VideoMerger INSTANCE;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the second check inside the lock stops two threads from each creating one.
     */
    public static VideoMerger getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoMerger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoMerger();
                }
            }
        }
        return INSTANCE;
    }

    public void transformVideo(String inputPath, String outputPath, VideoCallback callback) {
        // Validation failures call onFailure immediately on the calling thread, unlike task
        // results, which arrive on the main thread.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            callback.onFailure(new Exception("Input or output File is empty"));
            return;
        }
        File inputFile = new File(inputPath);
        if (!inputFile.exists()) {
            callback.onFailure(new Exception("Input file is not existing"));
            return;
        }
        ThreadUtils.submitToPool(new TransformTask(this, callback, inputPath, outputPath));
    }

    final void notifySuccess(VideoCallback callback) {
        // Each notification is posted separately, so callbacks run on the main thread in posting
        // order.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    final void notifyFailure(VideoCallback callback, int mergeResult) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new Exception("mergeVideo failed, result=" + mergeResult));
            }
        });
    }

    final void notifyProgress(VideoCallback callback, float percent) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percent);
            }
        });
    }
}
