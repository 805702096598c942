/*
 * Optional variant that always reports a value as present and returns it from get. equals and
 * hashCode are based on the held value.
 */
package com.app.core;

/**
 * Optional that holds a value.
 */
final class PresentOptional<T> extends Optional<T> {

  private final T value;

  PresentOptional(T value) {
    this.value = value;
  }

  @Override public boolean isPresent() {
    return true;
  }

  @Override public T get() {
    return value;
  }

  /**
   * Equal only to another PresentOptional whose value equals this one.
   */
  @Override public boolean equals(Object obj) {
    if (obj instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) obj;
      return value.equals(other.value);
    }
    return false;
  }

  @Override public int hashCode() {
    return 1502476572 + value.hashCode();
  }

  @Override public String toString( ) {
    return "Optional.of(" + value + ")";
  }

}
