/*
 * Defines the services a subclass must supply: a clock, a per-user cache, session and mutation
 * queue, a dispatcher, schedulers, task running, keyed value reads, named posting and startup. The
 * package-private constructor confines subclasses to this package.
 */
package com.app.core;

public abstract class ServiceHub {
    public static String BUILD_OVERLAYS = "BUILD_OVERLAYS";
    static final String TAG = "v42";

    ServiceHub() {}

    abstract MutationQueue createMutationQueue(User user, Session session);

    public abstract Clock getClock();

    abstract Cache getCache(User user);

    abstract Dispatcher2 getDispatcher();

    public abstract boolean isEnabled();

    abstract <T> T readValue(String str, ValueSupplier<T> supplier);

    abstract void post(String str, Runnable runnable);

    abstract Session getSession(User user);

    abstract WorkScheduler getScheduler();

    abstract Marker5 getMarker();

    abstract TaskRunner getTaskRunner();

    public abstract void start();
}
