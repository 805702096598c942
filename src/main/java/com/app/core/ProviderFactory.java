/*
 * Supplies a Scheduler from an AppComponent: get and the static provideInstance both route to
 * provideNonNull, which calls module.provideScheduler on every request and passes the result
 * through Preconditions3.requireNonNullWithMessage. create only wraps the module.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class ProviderFactory implements ValueSupplier {

    private final AppComponent module;

    public ProviderFactory(AppComponent module) {

        this.module = module;
    }

    public static Scheduler provideNonNull(AppComponent module) {
        return Preconditions3.requireNonNullWithMessage(module.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProviderFactory create(AppComponent module) {
        return new ProviderFactory(module);
    }

    public static Scheduler provideInstance(AppComponent module) {
        return provideNonNull(module);
    }

    @Override
    public Scheduler get() {
        return provideInstance(module);
    }
}
