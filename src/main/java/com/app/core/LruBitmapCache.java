/*
 * Caches bitmaps by string key, adding up their sizes via ResourceHelper.getBitmapSize and
 * evicting least recently used entries while that total exceeds the limit. put adds the entry
 * under the lock, then trims; get counts hits and misses. The map and every counter are guarded by
 * the instance monitor.
 */
package com.app.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruBitmapCache implements BitmapCache {
    private int evictionCount;
    private int hitCount;
    final LinkedHashMap<String, Bitmap> map;
    private final int maxSize;
    private int missCount;
    private int putCount;
    private int currentSize;

    public LruBitmapCache(Context context) {
        // The limit comes from ResourceHelper for the given context.
        this(ResourceHelper.calculateMaxSize(context));
    }

    public LruBitmapCache(int maxSizeBytes) {
        if (maxSizeBytes <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.maxSize = maxSizeBytes;
        // The true flag orders entries by access, so each get moves its key to the end and the
        // iterator's first entry is the least recently used.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    private void trimToSize(int maxSizeBytes) {
        // The lock is taken anew for each eviction, so other threads may run get or put between
        // two removals.
        while (true) {
            synchronized (this) {
                // A negative total, or a non-zero total with an empty map, means getBitmapSize
                // reported different sizes on add and remove, so this throws.
                if (currentSize >= 0 && (!map.isEmpty() || currentSize == 0)) {
                    // With a limit of 100, putting A (60) then B (50) gives 110; A is evicted,
                    // leaving 50, and the loop returns.
                    if (currentSize > maxSizeBytes && !map.isEmpty()) {
                        Map.Entry<String, Bitmap> entry = map.entrySet().iterator().next();
                        String key = entry.getKey();
                        Bitmap value = entry.getValue();
                        map.remove(key);
                        currentSize -= ResourceHelper.getBitmapSize(value);
                        evictionCount++;
                    } else {
                        return;
                    }
                } else {
                    throw new IllegalStateException(
                            getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }
            }
        }
    }

    @Override
    public Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            Bitmap bitmap = map.get(key);
            if (bitmap != null) {
                hitCount++;
                return bitmap;
            }
            missCount++;
            return null;
        }
    }

    @Override
    public final synchronized int getMaxSize() {
        return maxSize;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }
        synchronized (this) {
            putCount++;
            currentSize += ResourceHelper.getBitmapSize(bitmap);
            Bitmap bitmap2 = map.put(key, bitmap);
            if (bitmap2 != null) {
                // On replacing a key, the old bitmap's size is taken back out so each key is
                // counted once.
                currentSize -= ResourceHelper.getBitmapSize(bitmap2);
            }
        }
        // Runs after the lock is released, so the total can briefly exceed the limit.
        trimToSize(maxSize);
    }

    @Override
    public final synchronized int size() {
        return currentSize;
    }
}
