/*
 * Builds a new Helper on each get call by reading an Application and a Scheduler from the two
 * injected suppliers at that moment, so nothing is cached here. The static provideHelper does the
 * same work for callers that hold only the suppliers.
 */
package com.app.core;

import android.app.Application;
import io.reactivex.Scheduler;

public final class HelperFactory implements ValueSupplier {
    private final ValueSupplier<Application> applicationProvider;
    private final ValueSupplier<Scheduler> dependencyProvider;

    public HelperFactory(ValueSupplier<Application> applicationProvider, ValueSupplier<Scheduler> dependencyProvider) {
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static HelperFactory create(ValueSupplier<Application> applicationProvider, ValueSupplier<Scheduler> dependencyProvider) {
        return new HelperFactory(applicationProvider, dependencyProvider);
    }

    public static Helper provideHelper(ValueSupplier<Application> applicationProvider, ValueSupplier<Scheduler> dependencyProvider) {
        // Both suppliers are read on every call, application first.
        return new Helper(applicationProvider.get(), dependencyProvider.get());
    }

    @Override
    public Helper get() {
        return provideHelper(this.applicationProvider, this.dependencyProvider);
    }
}
