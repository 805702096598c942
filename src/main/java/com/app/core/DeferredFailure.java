package com.app.core;

/**
 * Wrapper object holding a failure
 */
public abstract class DeferredFailure {

  /**
   * Protected, so only subclasses or classes in this package can construct it.
   */
  protected DeferredFailure() {}

  protected abstract Throwable getThrowable();
}
