/*
 * Base comparator with fluent helpers. from wraps a plain Comparator unless it is already an
 * Ordering, natural returns one shared instance cast to any Comparable type, and onResultOf and
 * onKeys compare inputs by a value derived from each.
 */
package com.app.core;

import java.util.Comparator;
import java.util.Map;

public abstract class Ordering<T> implements Comparator<T> {
  public static <T> Ordering<T> from(Comparator<T> comparator) {
    return (comparator instanceof Ordering)
        ? (Ordering<T>) comparator
        : new SerializableComparator<T>(comparator);
  }

  protected Ordering() {}

  public static <C extends Comparable> Ordering<C> natural() {
    return (Ordering<C>) (Ordering) NaturalOrder.INSTANCE;
  }

  @Override
  public abstract int compare(T left, T right);

  public <E extends T> ImmutableList<E> sortedCopy(Iterable<E> iterable) {
    return ImmutableList.sortedCopyOf(this, iterable);
  }

  <T2 extends T> Ordering<Map.Entry<T2, ?>> onKeys() {
    return onResultOf(MapKeys.keyFunction());
  }

  public <F> Ordering<F> onResultOf(Function<F, ? extends T> function) {
    return new FunctionOrdering<>(function, this);
  }
}
