/*
 * Builds named DiskCache instances from one Context and two Cache objects captured at
 * construction; each create call passes them with the given name to DiskCache.create.
 */
package com.app.core;

import android.content.Context;

/**
 * Factory for DiskCache instances
 */
class CacheFactory {

  private final Context context;
  private final Cache primaryCache;
  private final Cache secondaryCache;

  CacheFactory(Context context, Cache primaryCache, Cache secondaryCache) {
    this.context = context;
    this.primaryCache = primaryCache;
    this.secondaryCache = secondaryCache;
  }

  DiskCache create(String name) {
    return DiskCache.create(context, primaryCache, secondaryCache, name);
  }
}
