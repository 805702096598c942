/*
 * IndexedFunction that returns 0 for every position and item.
 */
package com.app.core;

final class ZeroSizeEstimator<T> implements IndexedFunction<T> {
  @Override
  public int apply(int position, T item) {
    return 0;
  }
}
