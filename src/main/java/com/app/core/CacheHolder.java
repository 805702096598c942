/*
 * Groups two bounded caches of capacity 256 with a 32-slot bucket array.
 */
package com.app.core;

public class CacheHolder {
    Cache<ItemEntry> itemEntryCache = new BoundedCache<>(256);
    Cache<Bucket> bucketCache = new BoundedCache<>(256);
    Bucket[] bucketArray = new Bucket[32];
}
