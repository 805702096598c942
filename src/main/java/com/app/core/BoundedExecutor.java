/*
 * Caps how many tasks run on a delegate executor at once. A task that gets no permit runs on the
 * calling thread instead of waiting.
 */
package com.app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

class BoundedExecutor implements Executor {
    private final Executor delegate;
    private final Semaphore semaphore;


    BoundedExecutor(int maxTasks, Executor delegate) {
        this.semaphore = new Semaphore(maxTasks);
        this.delegate = delegate;
    }


    /**
     * The finally returns the permit even when the task throws, so a failing task does not shrink
     * the limit for good.
     */
    private void releaseAfterRun(Runnable command) {
        try {
            command.run();
        } finally {
            semaphore.release();
        }
    }


    @Override
    public void execute(Runnable command) {
        // tryAcquire never blocks, so with maxTasks 0 every task runs inline.
        if (semaphore.tryAcquire()) {
            try {
                delegate.execute(() -> releaseAfterRun(command));
            } catch (RejectedExecutionException e) {
                // A rejected task never ran, so its permit is given back before it runs inline.
                semaphore.release();
                command.run();
            }
        } else {
            command.run();
        }
    }
}
