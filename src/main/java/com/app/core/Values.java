package com.app.core;

/**
 * Generic identity and null helpers.
 */
final class Values {

  /**
   * Returns null typed as whatever the caller expects.
   */
  static <T> T nullValue() {
    return null;
  }

  static <T> T identity(T item) {
    return item;
  }
}
