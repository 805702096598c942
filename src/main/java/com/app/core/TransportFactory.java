package com.app.core;

/** Crea instancias de {@link LongAccumulator}. */
final class TransportFactory {

  /** Crea un {@link LongAccumulator}. */
  public static LongAccumulator create() {
    // The compat adder is used when available, otherwise this falls back to AtomicCounter.
    return LongAdderCompat.isAvailable() ? new LongAdderCompat() : new AtomicCounter();
  }
}
