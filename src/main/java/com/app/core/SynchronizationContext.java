package com.app.core;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 一种 {@link Executor} 的变体：任务按加入的顺序排队，同一时刻只由一个线程依次执行。
 *
 * <p>任务抛出的异常交给构造时提供的 {@link UncaughtExceptionHandler} 处理，
 * 不会传播到 {@code execute()} 的调用者，队列中后续的任务继续执行。
 */
public final class SynchronizationContext implements Executor {

    /**
     * Concurrent because enqueue may run on any thread while another thread is draining.
     */
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    /**
     * Holds the thread now draining, or null. Only the thread that wins compareAndSet runs tasks,
     * which keeps them serial and in queue order.
     */
    private final AtomicReference<Thread> drainingThread = new AtomicReference<>();
    private final UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * @param uncaughtExceptionHandler 当 Runnable 抛出一个异常时的回调函数
     */
    public SynchronizationContext(UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.uncaughtExceptionHandler = Preconditions.checkNotNull(uncaughtExceptionHandler, "uncaughtExceptionHandler");
    }

    /**
     * Runs queued tasks on the calling thread until the queue is empty. If another thread is
     * draining, it returns at once and leaves the tasks to that thread. A task that calls execute
     * also returns at once, and its new task runs later in this same loop.
     */
    public final void drain() {
        do {
            if (!drainingThread.compareAndSet(null, Thread.currentThread())) {
                // Someone else is already draining the queue.
                return;
            }
            try {
                while (true) {
                    Runnable runnable = queue.poll();
                    if (runnable == null) {
                        break;
                    }
                    // Throwable is caught so one failing task goes to the handler and the
                    // remaining tasks still run.
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        // Log it and keep going.
                        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                    }
                }
            } finally {
                // In finally so that a throwing handler cannot leave the context marked as
                // draining forever.
                drainingThread.set(null);
            }
            // Check if more items were added to the queue after we finished looping above
            // but before we reset drainingThread to null. If we don't do another loop they
            // could get stuck until the next item is added.
        } while (!queue.isEmpty());
    }

    /**
     * 该句柄允许调用者检查任务是否仍待执行，并可以取消任务。
     */
    public static final class ScheduledHandle {

        private final CancellableTask runnable;
        private final ScheduledFuture<?> future;

        private ScheduledHandle(CancellableTask runnable, ScheduledFuture<?> future) {
            this.runnable = Preconditions.checkNotNull(runnable, "runnable");
            this.future = Preconditions.checkNotNull(future, "future");
        }

        /**
         * 如果任务既未运行也未被取消，则返回 true。
         *
         * @return {@code true} 如果该任务仍然待定
         */
        public boolean isPending() {
            // The task is pending only while neither flag is set. After a run or a cancel, it is
            // never pending again.
            return !runnable.ran && !runnable.cancelled;
        }

        /**
         * 取消该任务。
         *
         * <p>请注意，如果该任务已经开始运行，取消无法阻止其执行。
         */
        public void cancel() {
            // The flag is set first so a task the timer already queued is still skipped when it is
            // polled. cancel(false) never interrupts a run in progress.
            runnable.cancelled = true;
            future.cancel(false);
        }
    }

    /**
     * 在 {@code delay} 之后，通过 {@code executor} 把 {@code runnable} 加入这个 SynchronizationContext 执行。
     * 这就像 {@link java.util.concurrent.ScheduledExecutorService#schedule}。
     *
     * <p>在任务运行之前调用返回句柄的 {@link ScheduledHandle#cancel()} 可以阻止它执行。
     *
     * @param runnable 要执行的任务
     * @param delay    开始执行前的延迟时间
     * @param unit     延迟时间的单位
     * @param executor 用于计时的调度器
     */
    public final ScheduledHandle schedule(
            final Runnable runnable, long delay, TimeUnit unit, ScheduledExecutorService executor) {
        // The wrapper carries the cancelled flag that is checked when the task is finally polled.
        CancellableTask cancellableTask = new CancellableTask(runnable);

        final class RunOnExecutor implements Runnable {

            @Override
            public void run() {
                // The timer thread only enqueues the task, so it runs serialized with all other
                // work here.
                execute(cancellableTask);
            }

            @Override
            public String toString() {
                return runnable.toString() + "(scheduled in SynchronizationContext)";
            }
        }

        ScheduledFuture<?> future = executor.schedule(new RunOnExecutor(), delay, unit);
        return new ScheduledHandle(cancellableTask, future);
    }

    /**
     * 通过 {@code executor} 以固定延迟周期性地把 {@code runnable} 加入这个 SynchronizationContext 执行。
     * 这就像 {@link java.util.concurrent.ScheduledExecutorService#scheduleWithFixedDelay ScheduledExecutorService}。
     *
     * <p>取消返回的句柄后，任务不再被执行。
     *
     * @param runnable     要运行的任务
     * @param initialDelay 第一次执行前的延迟时间
     * @param delay        后续执行之间的延迟时间
     * @param unit         前两个参数的时间单位
     * @param executor     用于计时的调度器
     */
    public final ScheduledHandle scheduleWithFixedDelay(
            final Runnable runnable, long initialDelay, final long delay, TimeUnit unit, ScheduledExecutorService executor) {
        CancellableTask cancellableTask = new CancellableTask(runnable);

        final class RunOnExecutor implements Runnable {

            @Override
            public void run() {
                execute(cancellableTask);
            }

            @Override
            public String toString() {
                return runnable.toString() + "(scheduled in SynchronizationContext with delay of " + delay + ")";
            }
        }

        // The same CancellableTask is reused for every repeat. Because ran stays true after the
        // first run, isPending returns false from then on.
        ScheduledFuture<?> future =
                executor.scheduleWithFixedDelay(new RunOnExecutor(), initialDelay, delay, unit);
        return new ScheduledHandle(cancellableTask, future);
    }

    /**
     * 把 Runnable 加入队列，并在没有其他线程执行队列时立即依次执行队列中的任务。
     *
     * @param runnable 需要执行或加入的 Runnable
     */
    @Override
    public final void execute(Runnable runnable) {
        enqueue(runnable);
        drain();
    }

    // 只加入队列，不触发执行。
    public final void enqueue(Runnable runnable) {
        // Null is rejected here so that a null from poll can only mean the queue is empty.
        queue.add(Preconditions.checkNotNull(runnable, "runnable is null"));
    }

    // 检查当前线程是否正在执行这个 SynchronizationContext 的队列。
    public void checkOnContext() {
        // Holds only while the current thread is inside drain.
        Preconditions.checkState(
                Thread.currentThread() == drainingThread.get(), "Not called from the SynchronizationContext");
    }

    private static class CancellableTask implements Runnable {

        final Runnable delegate;
        boolean ran;
        boolean cancelled;

        CancellableTask(Runnable delegate) {
            this.delegate = Preconditions.checkNotNull(delegate, "task");
        }

        @Override
        public void run() {
            // ran is set before the delegate runs, so a task that throws still counts as having
            // run.
            if (!cancelled) {
                ran = true;
                delegate.run();
            }
        }
    }
}
