/*
 * Hands out workers that each run on a pooled single-thread worker, reusing idle ones instead of
 * starting new threads. The scheduler's only shared state is an atomic pool reference: it starts
 * at a shut-down placeholder pool, and start swaps in a live pool with a keep-alive of 60 seconds.
 * createWorker wraps a pooled thread worker in an EventLoopWorker, and disposing that wrapper
 * returns the thread worker to the pool with an expiration time. An evictor thread in each live
 * pool periodically drops workers whose expiration has passed.
 */
package com.app.core;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler backed by a shared set of {@link ExecutorService}s that create new {@link ThreadWorker}s when needed and
 * cache the ones that become idle between usages.
 * <p>
 * The {@code rx2.io-priority} system property lets change the create threads' priorities between Thread.MIN/NORM/MAX_PRIORITY.
 */
public final class CachedThreadScheduler extends Scheduler {

    private final static TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * Disposed in the static block and returned by getThreadWorker once a pool's worker set is
     * disposed.
     */
    final static ThreadWorker SHUTDOWN_WORKER;
    final AtomicReference<ExpiringPool> pool;

    /**
     * Built with no time unit, so it has no evictor and zero keep-alive, and it is shut down at
     * class load; start replaces it only while the reference still holds it.
     */
    final static ExpiringPool SHUTDOWN_POOL;

    final static NamedThreadFactory EVICTOR_THREAD_FACTORY;

    final static NamedThreadFactory THREAD_FACTORY;

    static {
        SHUTDOWN_WORKER = new ThreadWorker(new NamedThreadFactory("RxCachedThreadSchedulerShutdown"));
        SHUTDOWN_WORKER.dispose();
        // Clamps the system property into the thread priority range: a value of 15 becomes 10, 0
        // becomes 1, and a missing property gives the normal priority of 5.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.io-priority", Thread.NORM_PRIORITY).intValue()));
        THREAD_FACTORY = new NamedThreadFactory("RxCachedThreadScheduler", priority);
        EVICTOR_THREAD_FACTORY = new NamedThreadFactory("RxCachedWorkerPoolEvictor", priority);
        SHUTDOWN_POOL = new ExpiringPool(0L, null, THREAD_FACTORY);
        SHUTDOWN_POOL.shutdown();
    }

    final ThreadFactory threadFactory;

    public CachedThreadScheduler() {
        this(THREAD_FACTORY);
    }

    public void start() {
        // 构建一个带清扫器的线程池，替换掉已关闭的池
        ExpiringPool update = new ExpiringPool(60L, KEEP_ALIVE_UNIT, threadFactory);

        // The swap succeeds only if no live pool is installed yet; otherwise the new pool is shut
        // down so its evictor thread does not keep running.
        if (!pool.compareAndSet(SHUTDOWN_POOL, update)) {
            update.shutdown();
        }
    }

    public CachedThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        this.pool = new AtomicReference<ExpiringPool>(SHUTDOWN_POOL);
        // Runs start so a scheduler is usable as soon as it is built.
        start();
    }

    @Override
    public Scheduler.Worker createWorker() {
        // The pool is read once here, so the worker stays tied to that pool even if the reference
        // changes later.
        return new EventLoopWorker(pool.get());
    }

/*创建一个线程工作者*/
    static final class ThreadWorker extends NewThreadWorker {
        /**
         * A System.nanoTime deadline set by release; it is zero until the worker is first
         * released.
         */
        private long expirationTime;

        ThreadWorker(ThreadFactory threadFactory) {
            super(threadFactory);
            this.expirationTime = 0L;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        /*设置回收时间*/
        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }
    }

    /**
     * 真正执行任务
     */
    static final class EventLoopWorker extends Scheduler.Worker {
        /*释放任务，并将当前worker归还到池中*/
        @Override
        public void dispose() {
            // Ensures dispose acts once, so the thread worker is never offered to the expiring
            // queue twice.
            if (disposed.compareAndSet(false, true)) {
                tasks.dispose();
                // The task set is disposed before the worker goes back, so the next user of this
                // thread worker does not inherit these tasks.
                pool.release(currentWorker);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        private final CompositeDisposable tasks;
        private final ExpiringPool pool;
        private final ThreadWorker currentWorker;
        final AtomicBoolean disposed = new AtomicBoolean();

        EventLoopWorker(ExpiringPool pool) {
            this.pool = pool;
            this.tasks = new CompositeDisposable();
            this.currentWorker = pool.getThreadWorker();
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // After dispose, new work is refused with an empty disposable instead of reaching the
            // returned thread worker.
            if (tasks.isDisposed()) {
                return EmptyDisposable.INSTANCE;
            }
            // Passing tasks as the parent lets dispose cancel everything scheduled through this
            // wrapper.
            return currentWorker.scheduleActual(action, delayTime, unit, tasks);
        }
    }

    /**
     * Acts as its own evictor task: run only calls evictExpired.
     */
    static final class ExpiringPool implements Runnable {
        final CompositeDisposable allWorkers;
        private final long keepAliveNanos;
        private final ConcurrentLinkedQueue<ThreadWorker> expiringWorkers;
        private final ScheduledExecutorService evictor;
        private final Future<?> evictorTask;
        private final ThreadFactory threadFactory;

        ExpiringPool(long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
            // A null unit means no eviction at all: keep-alive is zero and no evictor thread is
            // created.
            this.keepAliveNanos = unit != null ? unit.toNanos(keepAliveTime) : 0L;
            this.expiringWorkers = new ConcurrentLinkedQueue<ThreadWorker>();
            this.allWorkers = new CompositeDisposable();
            this.threadFactory = threadFactory;
            ScheduledExecutorService scheduledEvictor = null;
            Future<?> task = null;
            if (unit != null) {
                scheduledEvictor = Executors.newScheduledThreadPool(1, EVICTOR_THREAD_FACTORY);
                // The first eviction runs one keep-alive period after creation and then one period
                // after each run ends, so 60 seconds becomes 60,000,000,000 ns.
                task = scheduledEvictor.scheduleWithFixedDelay(this, this.keepAliveNanos, this.keepAliveNanos, TimeUnit.NANOSECONDS);
            }
            evictor = scheduledEvictor;
            evictorTask = task;
        }

        /**
         * Workers are offered in release order with the same keep-alive, so deadlines rise along
         * the queue and the scan stops at the first one not yet due.
         */
        void evictExpired() {
            if (!expiringWorkers.isEmpty()) {
                long currentTimestamp = now();

                for (ThreadWorker threadWorker : expiringWorkers) {
                    //若该worker的过期时间超过就应该就回收
                    if (threadWorker.getExpirationTime() <= currentTimestamp) {
                        // remove fails if getThreadWorker polled this worker meanwhile, and then
                        // the worker is left in use rather than dropped from allWorkers.
                        if (expiringWorkers.remove(threadWorker)) {
                            allWorkers.remove(threadWorker);
                        }
                    } else {
                        return;
                    }
                }
            }
        }

        ThreadWorker getThreadWorker() {
            // 池已释放时返回已关闭的worker
            if (allWorkers.isDisposed()) {
                return SHUTDOWN_WORKER;
            }
            // 从过期队列查询有无未销毁的，有就直接返回
            while (!expiringWorkers.isEmpty()) {
                ThreadWorker threadWorker = expiringWorkers.poll();
                if (threadWorker != null) {
                    return threadWorker;
                }
            }
            // 不存在的话则创建新的线程
            ThreadWorker w = new ThreadWorker(threadFactory);
            // Tracking the new worker lets shutdown dispose it with the rest.
            allWorkers.add(w);
            return w;
        }

        /*设置线程过期时间，并将其加入过期队列*/
        void release(ThreadWorker threadWorker) {
            // A worker released at nanoTime 1,000 with a 60 second keep-alive becomes due at
            // 60,000,001,000.
            threadWorker.setExpirationTime(now() + keepAliveNanos);
            expiringWorkers.offer(threadWorker);
        }

        void shutdown() {
            // Disposing the worker set first makes later getThreadWorker calls return the shutdown
            // worker.
            allWorkers.dispose();
            if (evictorTask != null) {
                evictorTask.cancel(true);
            }
            if (evictor != null) {
                evictor.shutdownNow();
            }
        }

        long now() {
            // nanoTime only has meaning as a difference, which suits the deadline comparisons in
            // evictExpired.
            return System.nanoTime();
        }

        @Override
        public void run() {
            evictExpired();
        }
    }
}
