/*
 * Holds a single fixed int constant, ID, and nothing else.
 */
package com.app.core;

public final class ResourceIds2 {
  public static final int ID = 2131689473;
}
