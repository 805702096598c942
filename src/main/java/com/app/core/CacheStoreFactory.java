/*
 * Supplies a new CacheStore on each getValue call, built from four injected suppliers: context,
 * directory, helper, and a store resolved lazily.
 */
package com.app.core;

import java.io.File;

public final class CacheStoreFactory implements ValueSupplier3 {
    private final ValueSupplier3 contextProvider;
    private final ValueSupplier3 fileProvider;
    private final ValueSupplier3 helperProvider;
    private final ValueSupplier3 storeProvider;

    @Override
    public final Object getValue() {
        // contextProvider must also implement ContextSource or the cast throws. storeProvider is
        // only wrapped lazily, so it is not resolved here.
        return new CacheStore(((ContextSource) contextProvider).getContext(), (File) fileProvider.getValue(), (StorageHelper) helperProvider.getValue(), LazyProviders.lazyOf(storeProvider));
    }

    public CacheStoreFactory(ValueSupplier3 contextProvider, ValueSupplier3 fileProvider, ValueSupplier3 helperProvider, ValueSupplier3 storeProvider) {
        this.contextProvider = contextProvider;
        this.fileProvider = fileProvider;
        this.helperProvider = helperProvider;
        this.storeProvider = storeProvider;
    }
}
