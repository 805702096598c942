/*
 * Wraps another supplier, casts its value to a File and converts it through FileHolder.from,
 * passing a null value through unchanged.
 */
package com.app.core;

import java.io.File;

public final class FileSupplier implements ValueSupplier3 {
  private final ValueSupplier3 delegate;

  public FileSupplier(ValueSupplier3 delegate) {
    this.delegate = delegate;
  }

  @Override public final Object getValue() {
    File file = (File) delegate.getValue();
    if (file == null) {
      return null;
    }
    return FileHolder.from(file);
  }
}
