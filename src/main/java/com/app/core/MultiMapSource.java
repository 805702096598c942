package com.app.core;

import java.util.Collection;
import java.util.Map;

/**
 * Exposes the contents as a map from each key to its collection of values.
 */
public interface MultiMapSource<K, V> {
  /**
   * Each key maps to all of its values as one collection.
   */
  Map<K, Collection<V>> asMap();
}
