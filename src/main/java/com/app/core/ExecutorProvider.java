/*
 * Factory that supplies an Executor from ExecutorModule and fails if the module returns null.
 * create returns one shared instance, built on first use by a nested holder class, and get
 * delegates to provideExecutor on every call.
 */
package com.app.core;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Factory<Executor> {

    public static ExecutorProvider create() {
        return ExecutorProvider.InstanceHolder.INSTANCE;
    }

    public static Executor provideExecutor() {
        return Preconditions.checkNotNull(ExecutorModule.executor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Executor get() {
        return provideExecutor();
    }

    private static final class InstanceHolder {
        private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
