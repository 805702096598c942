/*
 * Wraps another executor so every submitted task runs inside a SafeRunnable, which logs an
 * Exception from the task instead of letting it reach the delegate's thread.
 */
package com.app.core;

import java.util.concurrent.Executor;

class GuardedExecutor implements Executor {
    private final Executor delegate;

    static class SafeRunnable implements Runnable {
        private final Runnable task;

        SafeRunnable(Runnable runnable) {
            this.task = runnable;
        }

        public void run() {
            try {
                this.task.run();
            } catch (Exception e) {
                LogHelper.error("Executor", "Background execution failure.", e);
            }
        }
    }

    GuardedExecutor(Executor executor) {
        this.delegate = executor;
    }

    public void execute(Runnable runnable) {
        this.delegate.execute(new SafeRunnable(runnable));
    }
}
