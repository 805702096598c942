package com.app.core;

import java.util.List;

/**
 * A list whose elements can also be read and added in their raw form.
 */
public interface ProtoList extends List {
  /**
   * Extends the raw List type, so element types aren't checked at compile time.
   */
  List<?> getRawList();

  Object getRawElement(int index);

  ProtoList asUnmodifiable();

  void addRaw(com.google.protobuf.OooOOO0 collectiveValue);
}
