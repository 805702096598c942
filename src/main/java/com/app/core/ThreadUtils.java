/*
 * Provides a shared background thread pool and helpers that run work on the Android main thread.
 * The main-thread Handler is built once in the static initializer. Pool threads come from a
 * private factory that lowers their priority and logs how long each thread ran.
 */
package com.app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理工具类
 *
 */

public class ThreadUtils {

    private static final int availableCores = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the CPU count: with 4 cores the pool keeps 5 core threads and allows
     * up to 9.
     */
    private static final int corePoolSize = availableCores + 1;
    private static final int maxPoolSize = availableCores * 2 + 1;

    private static final BlockingQueue<Runnable> workQueue =new LinkedBlockingQueue<>();

    private static final ExecutorService executor =new ThreadPoolExecutor(corePoolSize,
            maxPoolSize,  1, TimeUnit.SECONDS, workQueue,  new WorkerThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());

    private static Handler mainHandler = null;

    static {
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }

    /**
     * 向主线程传递信息，delay大于0时延迟投递；否则会判断是否当前处于主线程，如果是的话直接运行runnable
     * @param task
     */
    public static void postToMainThread(Runnable task, int delay) {
        // A positive delay always posts, even on the main thread. With a delay of 0, a main-thread
        // caller runs the task synchronously before this method returns, while a call from any
        // other thread has the task queued.
        if(delay > 0) {
            mainHandler.postDelayed(task, delay);
        }else if (isMainThread()) {
            task.run();
        }else {
            mainHandler.post(task);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        postToMainThread(runnable, 0);
    }

    /**
     * 判断当前是否在主线程
     */
    private static boolean isMainThread() {
        return mainHandler.getLooper() == Looper.myLooper();
    }

    private static class WorkerThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            return new WorkerThread(runnable);
        }
    }

    private static class WorkerThread extends Thread {
        public WorkerThread(Runnable runnable) {
            super(runnable, "video_download_worker_pool_thread");
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(10);
            // super.run() executes the pool's worker loop, which keeps taking queued tasks until
            // the thread exits, so the logged cost covers the thread's lifetime, not a single
            // task.
            long begT = System.currentTimeMillis();
            super.run();
            long cost = System.currentTimeMillis() - begT;
            LogUtils.log("VideoProcessThreadHandler", "MediaWorkerThread execution time: " + cost);
        }
    }

    public static Future submitToPool(Runnable runnable) {
        return executor.submit(runnable);
    }

}
