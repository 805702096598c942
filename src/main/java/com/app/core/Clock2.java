package com.app.core;

import java.util.concurrent.TimeUnit;

public interface Clock2 {
  /**
   * Returns the current wall-clock time in nanoseconds.
   */
  long nanoTime();

  /**
   * Clock based on {@link System#currentTimeMillis()}.
   */
  Clock2 SYSTEM = new Clock2() {
    @Override public long nanoTime() {
      // Millisecond resolution only: 1500 ms becomes 1,500,000,000 ns, so the last six digits are
      // always zero.
      return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }
  };
}
