/*
 * Serializable Ordering that delegates all comparisons to a non-null wrapped Comparator.
 */
package com.app.core;

import java.io.Serializable;
import java.util.Comparator;

/** Ordering that delegates to a wrapped comparator. */
final class SerializableComparator<T> extends Ordering<T> implements Serializable {
  final Comparator<T> comparator;

  SerializableComparator(Comparator<T> comparator) {
    this.comparator = Preconditions3.checkNotNull(comparator);
  }

  @Override
  public boolean equals(Object object) {
    // Two wrappers are equal when their wrapped comparators are equal, and hashCode and toString
    // delegate in the same way, keeping equals and hashCode consistent.
    if (object == this) {
      return true;
    }
    if (object instanceof SerializableComparator) {
      SerializableComparator<?> that = (SerializableComparator<?>) object;
      return this.comparator.equals(that.comparator);
    }
    return false;
  }

  @Override
  public int compare(T left, T right) {
    return comparator.compare(left, right);
  }

  @Override
  public int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public String toString() {
    return comparator.toString();
  }
}
