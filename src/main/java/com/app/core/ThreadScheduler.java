/*
 * Declares posting a Runnable plus access to a TaskWorker and an Executor.
 */
package com.app.core;

import java.util.concurrent.Executor;

public interface ThreadScheduler {

    void post(Runnable task);

    TaskWorker getWorker();

    Executor getExecutor();
}
