/*
 * Relays each progress value from the video processor to the owning task's merger. The merger
 * posts it to the main thread for the task's callback.
 */
package com.app.core;

import com.jeffmony.m3u8library.TransformProgressListener;

class ProgressForwarder implements TransformProgressListener {
    final TransformTask task;

    ProgressForwarder(TransformTask transformTask) {
        this.task = transformTask;
    }

    @Override
    public void onProgress(float progress) {
        task.merger.notifyProgress(task.callback, progress);
    }
}
