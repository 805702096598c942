/*
 * Static factory methods that hand out default implementations of the core interfaces. Most
 * methods construct a new object on every call, so callers never share instances through them. The
 * two exceptions, getCache and getInstances, return whatever the ServiceRegistry singleton
 * currently holds instead of creating anything.
 */
package com.app.core;

import java.util.Map;

public class DefaultFactory {

    public static ChunkDescriber createLogger() {
        return new NamedChunkDescriber("log");
    }

    public static LogSink getCache() {
        // The registry is looked up on every call, so a sink replaced in the registry is seen by
        // later callers.
        return ServiceRegistry.getInstance().getLogSink();
    }

    // Size limit of 1 MiB.
    public static FileAcceptor2 createMemoryCache() {
        return new SizeLimitAcceptor(1048576L);
    }

    public static Store createStore() {
        return new DefaultStore();
    }

    public static FileAcceptor createProvider() {
        return new AcceptNoneFilter();
    }

    public static ThreadFormatter createHandler() {
        return new ThreadNameFormatter();
    }

    public static ThrowableConsumer createRegistry() {
        return new DefaultThrowableConsumer();
    }

    public static StringCallback createFactory() {
        return new DefaultStringCallback();
    }

    public static StringSource createSession() {
        return new Stub4();
    }

    public static StackTraceSupplier createClient() {
        return new DefaultStackTraceSupplier();
    }

    public static Map<Class<?>, Object> getInstances() {
        return ServiceRegistry.getInstance().getInstances();
    }

    public static TaskExecutor createExecutor() {
        return new DefaultTaskRunner();
    }

    public static TaskScheduler createScheduler() {
        // This is a separate DefaultTaskRunner from the one createExecutor returns, even though
        // both use the same class.
        return new DefaultTaskRunner();
    }

}
