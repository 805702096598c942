/*
 * Provides a fail method that always aborts, since throw null raises a NullPointerException.
 */
package com.app.core;

public class BaseFailer {
  public void fail() {
    throw null;
  }
}
