/*
 * Caches LoadPath objects by their data, resource and transcode classes, with every map access
 * under a lock on the map. A lookup borrows one pooled key to avoid allocating, while a store
 * builds a fresh key. Storing null records a shared empty path, so callers can tell "not cached
 * yet" (null from getLoadPath) from "known to have no path" (isEmptyLoadPath true).
 */
package com.app.core;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    /**
     * Sentinel stored in place of null; its single decode path has an empty list.
     */
    private static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    (List) Collections.emptyList(),
                                    new IdentityTransformation<>(),
                                    null)),
                    null);
    private final ArrayBackedMap<MultiClassKey, LoadPath<?, ?, ?>>
            loadPaths = new ArrayBackedMap<>();
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
                          Class<?> transcodeClass) {
        // getAndSet(null) hands the pooled key to one thread only; a concurrent caller finds null
        // and allocates its own.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath<?, ?, ?> result;
        synchronized (loadPaths) {
            result = loadPaths.get(key);
        }
        // Put back so the next lookup can reuse it; if two threads put keys back, one is simply
        // dropped.
        reusableKey.set(key);
        return result != null ? (LoadPath<Data, TResource, Transcode>) result : null;
    }

    public void putLoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                            LoadPath<?, ?, ?> toStore) {
        synchronized (loadPaths) {
            // A new key is needed because the map keeps it, and the pooled key is rewritten by
            // set() on later lookups.
            loadPaths.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    toStore != null ? toStore : EMPTY_LOAD_PATH);
        }
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
        return EMPTY_LOAD_PATH.equals(path);
    }
}
