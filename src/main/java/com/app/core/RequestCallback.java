/*
 * Callbacks for a LoadJob and CacheKey: one with a CachedResource, one without.
 */
package com.app.core;

interface RequestCallback{
    void onCachedResponse(LoadJob<?> job, CacheKey key, CachedResource<?> resource);

    void onResult(LoadJob<?> job, CacheKey key);
}
