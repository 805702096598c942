package com.app.core;

import java.io.IOException;

/**
 * Key and value are plain Objects, so T does not constrain them.
 */
public interface RecordWriter<T> {
  /**
   * Writes a record.
   *
   * @param key the key
   * @param value the value
   */
  void write(Object key, Object value) throws IOException;
}
