/*
 * Callable wrapper that records the thread running its Runnable while run() is in progress.
 */
package com.app.core;

import java.util.concurrent.Callable;

public final class ThreadTrackingTask extends RunnableTask implements Callable<Void> {
    @Override // java.util.concurrent.Callable
    public Void call() throws Exception {
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
            return null;
        } finally {
            // This runs on success or exception: the task is marked FINISHED and runner is
            // cleared, so no thread stays recorded after the call.
            lazySet(RunnableTask.FINISHED);
            this.runner = null;
        }
    }

    public ThreadTrackingTask(Runnable runnable) {
        super(runnable);
    }
}
