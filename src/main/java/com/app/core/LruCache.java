/*
 * Keeps key-value entries in an access-ordered map and evicts from the least recently used end
 * once the summed item sizes exceed the limit. get, put and remove are synchronized on the cache,
 * and put adds the new item's size, subtracts any replaced value's size, then trims. Subclasses
 * may override the per-item size, 1 by default, and a removal hook called for evicted, replaced or
 * rejected entries.
 */
package com.app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

    /**
     * The true flag orders entries by access, so get and put move a key to the end and iteration
     * starts at the least recently used entry.
     */
    private final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    private final long initialMaxSize;
    private long currentSize;
    private long maxSize;

    public LruCache(long size) {
        this.initialMaxSize = size;
        this.maxSize = size;
    }
    public synchronized Y get(T key) {
        return map.get(key);
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized Y put(T key, Y item) {
        long itemSize = sizeOf(item);
        // An item whose size reaches the limit is never stored; it goes to the removal hook, null
        // is returned, and any existing entry for the key stays. With the default size 1 and a
        // limit of 1, every put is rejected this way.
        if (itemSize >= maxSize) {
            entryRemoved(key, item);
            return null;
        }
        if (item != null) {
            currentSize += itemSize;
        }
        Y previous = this.map.put(key, item);
        if (previous != null) {
            currentSize -= this.sizeOf(previous);
            // Re-putting an equal value swaps it in without reporting a removal.
            if (!previous.equals(item)) {
                entryRemoved(key, previous);
            }
        }
        evictIfNeeded();
        return previous;
    }

    protected int sizeOf(Y item) {
        return 1;
    }

    public synchronized Y remove(T key) {
        Y removed = this.map.remove(key);
        if (removed != null) {
            this.currentSize -= this.sizeOf(removed);
        }
        return removed;
    }

    protected synchronized void trimToSize(long size) {
        // Each pass drops the first entry in access order, the least recently used; with limit 3
        // and four unit-sized entries, one pass removes the oldest.
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = this.map.entrySet().iterator();
            Map.Entry<T, Y> last = iterator.next();
            Y toRemove = last.getValue();
            this.currentSize -= this.sizeOf(toRemove);
            T key = last.getKey();
            iterator.remove();
            this.entryRemoved(key, toRemove);
        }
    }
    private void evictIfNeeded() {
        this.trimToSize(this.maxSize);
    }

    protected void entryRemoved(T key, Y oldValue) {
    }

    public void evictAll() {
        // With positive item sizes, trimming to zero empties the cache and reports each entry to
        // the removal hook.
        this.trimToSize(0L);
    }

}
