package com.app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread per download on which its slice bookkeeping runs in order. await() returns once
 * everything posted before it has run.
 */
public final class TaskHandler {
    private final ExecutorService executor;

    public TaskHandler(long id) {
        this.executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "download-" + id));
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public void postAndWait(Runnable runnable) {
        try {
            executor.submit(runnable).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    public void await() {
        postAndWait(() -> { });
    }
}
