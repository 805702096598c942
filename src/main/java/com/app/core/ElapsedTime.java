/*
 * Measures elapsed time on SystemClock's realtime clock; callers take a start stamp from nowNanos
 * and later pass it back.
 */
package com.app.core;

import android.os.SystemClock;

public final class ElapsedTime {

  /**
   * Equals 1e-6, so a difference of 2,500,000 ns becomes 2.5.
   */
  private static final double NANOS_TO_MILLIS_FACTOR = 1.0d / Math.pow(10.0d, 6.0d);

  // Returns the milliseconds elapsed since the given nowNanos() value.
  public static double elapsedSeconds(long startTimeNanos) {
    long currentTimeNanos = nowNanos();
    double elapsedTime = (currentTimeNanos - startTimeNanos);
    return (elapsedTime * NANOS_TO_MILLIS_FACTOR);
  }

  public static long nowNanos() {
    return SystemClock.elapsedRealtimeNanos();
  }
}
