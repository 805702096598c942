/*
 * Iterable that also reports a comparator for its elements.
 */
package com.app.core;

import java.util.Comparator;

interface SortedIterable<T> extends Iterable<T> {
  Comparator<? super T> comparator();
}
