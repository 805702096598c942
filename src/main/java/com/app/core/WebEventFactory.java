/*
 * Supplies a new AdBlockWhitelistFilter on each get, built from a WhitelistRepository and a
 * Scheduler taken from two suppliers. Both suppliers are read again on every call, so whether
 * filters share a repository or scheduler depends on those suppliers. create only wraps the
 * constructor.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class WebEventFactory implements ValueSupplier {
    private final ValueSupplier<WhitelistRepository> configProvider;
    private final ValueSupplier<Scheduler> resourceLoaderProvider;

    public WebEventFactory(ValueSupplier<WhitelistRepository> configProvider, ValueSupplier<Scheduler> resourceLoaderProvider) {
        this.configProvider = configProvider;
        this.resourceLoaderProvider = resourceLoaderProvider;
    }

    public static WebEventFactory create(ValueSupplier<WhitelistRepository> configProvider, ValueSupplier<Scheduler> resourceLoaderProvider) {
        return new WebEventFactory(configProvider, resourceLoaderProvider);
    }

    /**
     * Static route that needs no factory instance; it resolves both suppliers immediately and
     * passes the values to the filter constructor.
     */
    public static AdBlockWhitelistFilter newInstance(ValueSupplier<WhitelistRepository> configProvider, ValueSupplier<Scheduler> resourceLoaderProvider) {
        return new AdBlockWhitelistFilter(configProvider.get(), resourceLoaderProvider.get());
    }

    @Override
    public AdBlockWhitelistFilter get() {
        return newInstance(configProvider, resourceLoaderProvider);
    }
}
