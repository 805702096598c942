/*
 * Holds twenty-four int constants, resourceId1 to resourceId24, named in rising order of their
 * literal values.
 */
package com.app.core;

public final class ResourceIdsC {

  /**
   * Public static final literals are compile-time constants copied into callers, so editing one
   * needs every user recompiled.
   */
  public static final int resourceId1 = 2131492908;

  public static final int resourceId2 = 2131492909;

  public static final int resourceId3 = 2131492910;

  public static final int resourceId4 = 2131492911;

  public static final int resourceId5 = 2131492912;

  public static final int resourceId6 = 2131492913;

  /**
   * The values are not contiguous: 2131492914 is skipped here, and there are further gaps before
   * resourceId15, 17, 18, 19 and 23.
   */
  public static final int resourceId7 = 2131492915;

  public static final int resourceId8 = 2131492916;

  public static final int resourceId9 = 2131492917;

  public static final int resourceId10 = 2131492918;

  public static final int resourceId11 = 2131492919;
  public static final int resourceId12 = 2131492920;
  public static final int resourceId13 = 2131492921;

  public static final int resourceId14 = 2131492922;

  public static final int resourceId15 = 2131492997;
  public static final int resourceId16 = 2131492998;
  public static final int resourceId17 = 2131493000;
  public static final int resourceId18 = 2131493002;

  public static final int resourceId19 = 2131493005;
  public static final int resourceId20 = 2131493006;
  public static final int resourceId21 = 2131493007;

  public static final int resourceId22 = 2131493008;

  public static final int resourceId23 = 2131493010;

  public static final int resourceId24 = 2131493011;
}
