/*
 * Holds three shared executors: one posting work to the main thread, one running tasks inline on
 * the caller, and one BoundedExecutor with 4 over AsyncTask's pool.
 */
package com.app.core;

import android.os.AsyncTask;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class AppExecutors {

    public static final Executor mainThread = TaskExecutors.MAIN_THREAD;
    public static final Executor directExecutor = Runnable::run;
   public static final Executor backgroundExecutor = new BoundedExecutor(4, AsyncTask.THREAD_POOL_EXECUTOR);
}
