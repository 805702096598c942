/*
 * Declares a source that reports whether it is active and describes a chunk by connection id and
 * offset.
 */
package com.app.core;

public interface ChunkDescriber {
  boolean isActive();

  String describeChunk(int conId, long offset);
}
