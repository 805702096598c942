/*
 * Declares getMillis, one long-returning method that each implementation supplies.
 */
package com.app.core;

public interface TimeProvider {
  public abstract long getMillis();
}
