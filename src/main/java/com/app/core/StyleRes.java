/*
 * Exposes one int constant, set in a static block rather than inline.
 */
package com.app.core;

public final class StyleRes {
  public static final int DEFAULT_STYLE_RES;

  static {
      DEFAULT_STYLE_RES = 2131820940;
  }
}
