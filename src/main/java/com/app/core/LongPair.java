/*
 * Holds two immutable long values made through a builder whose fields start at zero. The builder's
 * setters return the builder itself so calls chain, and build copies both current values into a
 * new pair.
 */
package com.app.core;

public final class LongPair {
  private final long first;
  private final long second;

  private static final LongPair DEFAULT = builder().build();

  /**
   * Package-private, so code outside the package makes pairs through builder().
   */
  LongPair(long first, long second) {
    this.first = first;
    this.second = second;
  }

  public long getSecond() {
    return second;
  }

  public long getFirst() {
    return first;
  }

  public static final class Builder {
    private long first = 0;
    private long second = 0;

    Builder() {}

    public LongPair build() {
      return new LongPair(
          this.first,
          this.second);
    }

    public LongPair.Builder setSecond(long value) {
      this.second = value;
      return this;
    }

    public LongPair.Builder setFirst(long value) {
      this.first = value;
      return this;
    }
  }

  public static LongPair.Builder builder() {
    return new LongPair.Builder();
  }

}
