package com.app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A static holder for Executors that are applicable for a whole process.
 */
public final class ExecutorHolder {

    /**
     * Always posts, even when called on the main thread, so the task runs later and never inline.
     * The Handler is bound to the main looper when the class loads.
     */
    private static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Runs the task inline, so its exceptions reach the caller of execute.
     */
    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /** Get an executor that posts tasks to the main thread. */
    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    /** Get an Executor that runs tasks directly on the calling thread. */
    public static Executor getDirectExecutor() {
        return DIRECT_EXECUTOR;
    }
}
