/*
 * Reports a long byte count; nested Provider hands out ByteCountSource instances.
 */
package com.app.core;

public interface ByteCountSource {
   long getByteCount();

   public interface Provider {
      ByteCountSource get();
   }
}
