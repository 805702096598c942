/*
 * Unchecked exception that carries a message together with its cause.
 */
package com.app.core;

public final class WrappedException extends RuntimeException {

  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }
}
