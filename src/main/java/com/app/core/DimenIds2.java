/*
 * Holds two integer dimension resource identifiers as compile-time constants.
 */
package com.app.core;

public final class DimenIds2 {
  public static final int dimen_7f0700a2 = 2131165346;

  public static final int dimen_7f0700a3 = 2131165347;
}
