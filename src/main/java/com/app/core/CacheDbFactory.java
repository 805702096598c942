package com.app.core;

public final class CacheDbFactory {

  /**
   * Returns a new DatabaseDelegate on each call; nothing is cached.
   */
  public static final DatabaseDelegate createHelperFactory() {
    return new DatabaseDelegate();
  }
}
