/*
 * Runnable that drops the current thread to background priority before running the subclass's
 * doWork.
 */
package com.app.core;

import android.os.Process;

public abstract class BackgroundRunnable implements Runnable {
    protected abstract void doWork();

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        doWork();
    }
}
