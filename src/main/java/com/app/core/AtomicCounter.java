/*
 * Adds long deltas into one thread-safe running total held in an AtomicLong.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicLong;

final class AtomicCounter implements LongAccumulator {
  private final AtomicLong value = new AtomicLong();

  @Override
  public void add(long delta) {
    value.getAndAdd(delta);
  }
}
