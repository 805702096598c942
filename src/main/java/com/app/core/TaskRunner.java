/*
 * Process-wide helper for running work on RxJava's IO scheduler or on the Android main thread. The
 * static initializer creates the single instance and a Handler on the main looper. Main-thread
 * dispatch goes through MainThreadExecutor, which runs a task in place when already on the main
 * looper and otherwise posts it to that handler. The remaining fields hold EventBus settings, read
 * through getDefaultClient and getFallbackConfig, and each getter falls back to a default when its
 * field is unset.
 */
package com.app.core;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.android.AndroidLogger;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    private static final Timer timer = new Timer();
    private static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();
    boolean cacheEnabled;
    Logger defaultClient;
    ExecutorService executor;
    MainThreadSupport fallbackConfig;
    List<SubscriberInfoIndex> listeners;
    boolean loggingEnabled;
    boolean retryEnabled;
    boolean flag0 = true;
    boolean flag1 = true;
    boolean flag2 = true;
    boolean flag3 = true;
    boolean flag4 = true;

    public final void runTaskAsync(final Runnable task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // subscribeOn moves the run onto the IO pool, and subscribe starts it with no error
        // callback, so a throwing task reaches RxJava's global error handler.
        Completable task2 = Completable.fromRunnable(() -> {
            task.run();
        });
        task2 = task2.subscribeOn(Schedulers.io());
        task2.subscribe();
    }

    public static final void executeOnMain(final Runnable task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        mainExecutor.execute(task);
    }

    public final void runAsync(final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        Completable task = Completable.fromRunnable(() -> {
            block.invoke();
        });
        task = task.subscribeOn(Schedulers.io());
        task.subscribe();

    }

    public final void executeOnMainExecutor(final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        mainExecutor.execute(() -> {
            block.invoke();
        });
    }

    public final void postDelayed(long delayMS, final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        // The block is always posted, even from the main thread, so it runs on the main thread no
        // sooner than delayMS milliseconds later.
        instance.getMainHandler().postDelayed(() -> {
            block.invoke();
        }, delayMS);
    }

    // Runs the block in place when called from the main thread, otherwise posts it to the main thread.
    public final void runOnMainThread(final Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        if (isMainThread()) {
            block.invoke();
        } else {
            executeOnMainExecutor(block);
        }

    }

    private TaskRunner() {
        // CACHED_EXECUTOR is already set when the static block calls this constructor, because
        // static initializers run in textual order.
        this.executor = CACHED_EXECUTOR;
    }

    Logger getDefaultClient() {
        Logger client = this.defaultClient;
        // An unset client falls back to EventBus's default Logger.
        return client != null ? client : Logger.Default.get();
    }

    MainThreadSupport getFallbackConfig() {
        MainThreadSupport config = this.fallbackConfig;
        if (config != null) {
            return config;
        }
        // Outside Android, where the Android log is unavailable, no main-thread support is
        // returned and null comes back.
        if (AndroidLogger.isAndroidLogAvailable()) {
            return new MainThreadSupport.AndroidHandlerMainThreadSupport(Looper.getMainLooper());
        }
        return null;
    }

    static {
        TaskRunner runner = new TaskRunner();
        instance = runner;
        // mainHandler is first read only when a task is dispatched, after class initialization has
        // finished.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static final class MainThreadExecutor implements Executor {

        public MainThreadExecutor() {

        }


        @Override
        public void execute(Runnable command) {
            Intrinsics.checkParameterIsNotNull(command, "command");
            // A thread without a Looper gets null from myLooper, so its task is posted rather than
            // run in place.
            if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
                command.run();
            } else {
                instance.getMainHandler().post(command);
            }
        }
    }

    public static final boolean isMainThread() {
        return Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper());
    }

    /**
     * This getter and getMainLooperHandler return the same Handler.
     */
    public final Handler getMainHandler() {
        return mainHandler;
    }

    public final Handler getMainLooperHandler() {
        return mainHandler;
    }

    public static final TaskRunner instance;
    private static final Handler mainHandler;

}
