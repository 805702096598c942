/*
 * Provides one lazily created, process-wide TaskExecutor that forwards disk IO work, main-thread
 * posting and main-thread checks to a delegate, which the constructor sets to a
 * DefaultTaskExecutor. The static IO Executor looks up the singleton on each call, so it can be
 * handed out before getInstance has ever run.
 */
package com.app.core;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {
    private static volatile ArchTaskExecutor instance;

    private TaskExecutor delegate;
    private TaskExecutor defaultExecutor;
    private static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().postToMainThread(command);
        }
    };

    private static final Executor ioExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().executeOnDiskIO(command);
        }
    };

    private ArchTaskExecutor() {
        defaultExecutor = new DefaultTaskExecutor();
        delegate = defaultExecutor;

    }

    /**
    * Returns an instance of {@link ArchTaskExecutor}.
    *
    * @return singleton instance of ArchTaskExecutor.
     **/
    public static ArchTaskExecutor getInstance() {
        // Double-checked locking: the unsynchronized fast path works because instance is volatile,
        // so a thread that sees it non-null also sees a fully built delegate.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            // Check again under the lock so that two threads racing past the first check create
            // only one instance.
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    /**
    * Returns an executor that runs tasks through {@link #executeOnDiskIO(Runnable)}.
    *
    * @return an {@link Executor} for disk IO tasks.
     **/
    public static Executor getIOThreadExecutor() {
        return ioExecutor;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
