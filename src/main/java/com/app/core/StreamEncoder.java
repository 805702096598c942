package com.app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An interface for encoding objects to an output stream.
 */
public interface StreamEncoder {
  /**
   * Encodes data to the given {@link java.io.OutputStream}.
   */
  int encode(OutputStream os) throws IOException;
}
