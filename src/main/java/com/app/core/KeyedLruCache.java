/*
 * LRU cache keyed by a model together with a width and a height, with key objects drawn from a
 * shared pool. A lookup obtains a temporary pooled key, queries with it and returns it to the
 * pool. A put hands a pooled key to the cache, and the key goes back to the pool when its entry is
 * removed.
 */
package com.app.core;

import java.util.Queue;

public class KeyedLruCache<A, B> {
    private final LruCache<CacheKey<A>, B> cache;

    public KeyedLruCache(long j) {
        this.cache = new LruCache<CacheKey<A>, B>(j) {
            @Override
            protected void entryRemoved(CacheKey<A> cacheKey, B b) {
                // Called for a removed entry; it returns that entry's key to the shared pool so
                // obtain can reuse it.
                cacheKey.release();
            }
        };
    }

    public B get(A a, int i, int i2) {
        CacheKey key = CacheKey.obtain(a, i, i2);
        B existing = (B) this.cache.get(key);
        // The cache matches keys by equals and does not keep this lookup key, so it can be
        // released right after the query.
        key.release();
        return existing;
    }

    public void put(A a, int i, int i2, B b) {
        this.cache.put(CacheKey.obtain(a, i, i2), b);
    }

    static final class CacheKey<A> {
        private static final Queue<CacheKey<?>> KEY_QUEUE = com.bumptech.glide.util.Util.createQueue(0);
        private int height;
        private A model;
        private int width;

        private CacheKey() {
        }

        static <A> CacheKey<A> obtain(A a, int i, int i2) {
            CacheKey<A> cacheKey;
            Queue<CacheKey<?>> queue = KEY_QUEUE;
            // One static pool serves every cache, so access to it is synchronized; an empty pool
            // yields null, and then a new key is allocated.
            synchronized (queue) {
                cacheKey = (CacheKey) queue.poll();
            }
            if (cacheKey == null) {
                cacheKey = new CacheKey<>();
            }
            cacheKey.init(a, i, i2);
            return cacheKey;
        }

        private void init(A a, int i, int i2) {
            this.model = a;
            this.width = i;
            this.height = i2;
        }

        public void release() {
            Queue<CacheKey<?>> queue = KEY_QUEUE;
            synchronized (queue) {
                queue.offer(this);
            }
        }

        @Override
        public boolean equals(Object obj) {
            boolean z = false;
            if (obj instanceof CacheKey) {
                CacheKey<?> cacheKey = (CacheKey)obj;
                if (this.width == cacheKey.width && this.height == cacheKey.height && this.model.equals(cacheKey.model)) {
                    z = true;
                }
                return z;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // With height 2 and width 3 the hash is (2*31 + 3)*31 = 2015, plus the model's hash.
            // It must stay consistent with equals, which compares the same three values.
            return (((this.height * 31) + this.width) * 31) + this.model.hashCode();
        }
    }
}
