package com.app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static factory methods for the shared {@code Scheduler} instances.
 */
public final class Schedulers {

    /** Lazily created default computation scheduler. */
    static final class ComputationHolder {
        /**
         * The holder defers building the scheduler until DEFAULT is first read, which happens
         * through the supplier.
         */
        static final Scheduler DEFAULT = new ComputationThreadScheduler();
    }

    /**
     * Given to the plugin hook so that a hook can supply its own scheduler instead of the default.
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    /** The shared computation scheduler, created through the plugin hook. */
    static final Scheduler computationScheduler =
            RxJavaPlugins.createComputationScheduler(new ComputationSupplier());

    /**
     * Returns the shared computation scheduler, passed through the plugin hook.
     * @return a {@code Scheduler} meant for computation-bound work.
     */
    public static Scheduler computation() {
        // The hook is applied on every call, so a handler installed later still takes effect.
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Wraps an Executor into a new Scheduler instance.
     * @param executor the executor to wrap
     * @return the new Scheduler wrapping the executor
     */
    public static Scheduler fromExecutor(Executor executor) {
        // Every call makes a new scheduler. The result is not shared or cached.
        return new ExecutorScheduler(executor);
    }

    /** Lazily created default IO scheduler. */
    static final class IoHolder {
        /**
         * The holder defers building the IO scheduler until the supplier first reads it.
         */
        static final Scheduler DEFAULT = new IoThreadScheduler();
    }

    /**
     * Given to the plugin hook so that a hook can replace the default IO scheduler.
     */
    static final class IoSupplier implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    /** The shared IO scheduler, created through the plugin hook. */
    static final Scheduler ioScheduler = RxJavaPlugins.createIoScheduler(new IoSupplier());

    /**
     * Returns the shared IO scheduler, passed through the plugin hook.
     * @return a {@code Scheduler} meant for IO-bound work.
     */
    public static Scheduler io() {
        // The hook is applied on every call, so a handler installed later still takes effect.
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /** Lazily created default single scheduler. */
    static final class SingleHolder {
        /**
         * The holder defers building the single scheduler until the supplier first reads it.
         */
        static final Scheduler DEFAULT = new SingleThreadScheduler();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    /** The shared single scheduler, created through the plugin hook. */
    static final Scheduler singleScheduler =
            RxJavaPlugins.createSingleScheduler(new SingleSupplier());

    /**
     * Returns the shared single scheduler, passed through the plugin hook.
     * @return a {@code Scheduler} meant for sequential operations.
     */
    public static Scheduler single() {
        // The hook is applied on every call, so a handler installed later still takes effect.
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /** The shared trampoline scheduler. */
    static final Scheduler trampolineScheduler = TrampolineSchedulers.trampoline();

    /** Lazily created default new-thread scheduler. */
    static final class NewThreadHolder {
        /**
         * The holder defers building the new-thread scheduler until the supplier first reads it.
         */
        static final Scheduler DEFAULT = new CachedThreadScheduler();
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return NewThreadHolder.DEFAULT;
        }
    }

    /** The shared new-thread scheduler, created through the plugin hook. */
    static final Scheduler newThreadScheduler =
            RxJavaPlugins.createNewThreadScheduler(new NewThreadSupplier());
}
