/*
 * Five fixed strategies decide whether raw fetched data and decoded resources may be cached, based
 * on where a load's data came from. isDataCacheable and isResourceCacheable judge a single load
 * from its DataSource3 origin, and the resource check under AUTOMATIC also uses the encode
 * strategy and alternate-key flag. canCacheSource and canCacheDecoded return a constant per
 * strategy, and every constant pairs true with a possibly-true per-load check.
 */
package com.app.core;

public abstract class CacheStrategy {
    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource3 dataSource) {
            // ALL keeps raw data only when it came from REMOTE, so LOCAL or already-cached data
            // returns false.
            return dataSource == DataSource3.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy) {
            // Any origin except RESOURCE_DISK_CACHE and MEMORY_CACHE is accepted, so both REMOTE
            // and LOCAL give true.
            return (dataSource == DataSource3.RESOURCE_DISK_CACHE || dataSource == DataSource3.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean canCacheSource() {
            return true;
        }

        @Override
        public boolean canCacheDecoded() {
            return true;
        }
    };
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource3 dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy) {
            return false;
        }

        @Override
        public boolean canCacheSource() {
            return false;
        }

        @Override
        public boolean canCacheDecoded() {
            return false;
        }
    };
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource3 dataSource) {
            // Unlike ALL, DATA accepts LOCAL data as well as REMOTE, rejecting only
            // DATA_DISK_CACHE and MEMORY_CACHE origins.
            return (dataSource == DataSource3.DATA_DISK_CACHE || dataSource == DataSource3.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy) {
            return false;
        }

        @Override
        public boolean canCacheSource() {
            return true;
        }

        @Override
        public boolean canCacheDecoded() {
            return false;
        }
    };
    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource3 dataSource) {
            // RESOURCE never stores raw data, matching canCacheSource returning false.
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy) {
            return (dataSource == DataSource3.RESOURCE_DISK_CACHE || dataSource == DataSource3.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean canCacheSource() {
            return false;
        }

        @Override
        public boolean canCacheDecoded() {
            return true;
        }
    };
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource3 dataSource) {
            // Same rule as ALL: only REMOTE data is cached as raw data.
            return dataSource == DataSource3.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy) {
            // All three inputs matter: LOCAL with TRANSFORMED gives true; DATA_DISK_CACHE with
            // TRANSFORMED gives true only when isFromAlternateCacheKey is true; REMOTE, or any
            // origin without TRANSFORMED, gives false.
            return ((isFromAlternateCacheKey && dataSource == DataSource3.DATA_DISK_CACHE) || dataSource == DataSource3.LOCAL) && encodeStrategy == DataSource2.TRANSFORMED;
        }

        @Override
        public boolean canCacheSource() {
            return true;
        }

        @Override
        public boolean canCacheDecoded() {
            return true;
        }
    };

    public abstract boolean canCacheDecoded();

    public abstract boolean canCacheSource();

    public abstract boolean isDataCacheable(DataSource3 dataSource);

    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource3 dataSource, DataSource2 encodeStrategy);
}
