/*
 * Builds CacheFactory objects for a dependency-injection factory. The constructor stores three
 * providers, and each get call pulls a context and two caches from them and passes them through
 * newInstance to the CacheFactory constructor. The static create and newInstance let callers build
 * the factory, or a CacheFactory, directly.
 */
package com.app.core;

import android.content.Context;

public final class DownloadCacheProvider implements Factory<CacheFactory> {
    private final Provider<Context> contextProvider;

    private final Provider<Cache> cacheProvider1;

    private final Provider<Cache> cacheProvider2;

    public DownloadCacheProvider(Provider<Context> contextProvider,
                                 Provider<Cache> cacheProvider1, Provider<Cache> cacheProvider2) {
        this.contextProvider = contextProvider;
        this.cacheProvider1 = cacheProvider1;
        this.cacheProvider2 = cacheProvider2;
    }

    public static DownloadCacheProvider create(Provider<Context> contextProvider,
                                               Provider<Cache> cacheProvider1, Provider<Cache> cacheProvider2) {
        return new DownloadCacheProvider(contextProvider, cacheProvider1, cacheProvider2);
    }

    public static CacheFactory newInstance(Context context, Cache simpleCache,
                                           Cache simpleCache2) {
        return new CacheFactory(context, simpleCache, simpleCache2);
    }

    @Override
    public CacheFactory get() {
        // Each call asks all three providers again, so whether the caches are shared depends on
        // those providers.
        return newInstance(contextProvider.get(), cacheProvider1.get(), cacheProvider2.get());
    }
}
