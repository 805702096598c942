/*
 * Bit flags for cache control, each a distinct power of two, with static tests on a combined int
 * mask: for example, mask 5 is offline and forbids caching but allows storing.
 */
package com.app.core;

/**
 * Flags for use with client or server cache control
 */
public enum CacheFlags {
  NO_CACHE(1), NO_STORE(2), OFFLINE(4);

  final int value;

  CacheFlags(int v) {
    this.value = v;
  }

  public static boolean allowsStore(int flags) {
    return (flags & NO_STORE.value) == 0;
  }

  public static boolean isOffline(int flags) {
    return (flags & OFFLINE.value) != 0;
  }

  public static boolean allowsCache(int flags) {
    return (flags & NO_CACHE.value) == 0;
  }
}
