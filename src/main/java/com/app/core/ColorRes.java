/*
 * Holds int constants: two are taken from the generated R.color class and the rest are written as
 * literal values.
 */
package com.app.core;

public final class ColorRes {
  public static final int pornHubIcon = R.color.porn_hub_icon;
  public static final int xhamsterIcon = R.color.xhamster_icon;
  /**
   * Static final literals are inlined into calling classes at compile time, so a changed value
   * reaches only callers that are recompiled.
   */
  public static final int resourceId1 = 2131099648;
  public static final int resourceId2 = 2131099679;
  public static final int resourceId3 = 2131099682;
  public static final int resourceId4 = 2131099685;
  public static final int resourceId5 = 2131099687;
  public static final int resourceId6 = 2131099688;
  public static final int resourceId7 = 2131099691;
  public static final int resourceId8 = 2131099692;

  public static final int resourceId9 = 2131099693;

  public static final int resourceId10 = 2131099694;

  public static final int resourceId11 = 2131099695;

  public static final int resourceId12 = 2131099696;
  public static final int resourceId13 = 2131099721;

  public static final int resourceId14 = 2131099729;

  public static final int resourceId15 = 2131099732;

  public static final int resourceId16 = 2131099733;

  public static final int resourceId17 = 2131099734;

  /**
   * resourceId18 and resourceId19 sit well above the earlier run, and the names rise in the same
   * order as the values.
   */
  public static final int resourceId18 = 2131099908;

  public static final int resourceId19 = 2131099963;
}
