/*
 * Holds one int constant, resourceId1, written as a literal value.
 */
package com.app.core;

public final class ResourceIdsB {

  public static final int resourceId1 = 2131296507;
}
