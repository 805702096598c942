/*
 * Holds sixteen int constants, each assigned once in a static initializer when the class is first
 * loaded.
 */
package com.app.core;

public final class StringResourceIds2 {
  /**
   * Blank finals set in the static block, so they are not compile-time constants: not usable as
   * case labels and not inlined into callers.
   */
  public static final int STR_ID_01;
  public static final int STR_ID_02;
  public static final int STR_ID_03;
  public static final int STR_ID_04;
  public static final int STR_ID_05;
  public static final int STR_ID_06;
  public static final int STR_ID_07;
  public static final int STR_ID_08;
  public static final int STR_ID_09;
  public static final int STR_ID_10;
  public static final int STR_ID_11;
  public static final int STR_ID_12;
  public static final int STR_ID_13;
  public static final int STR_ID_14;
  public static final int STR_ID_15;
  public static final int STR_ID_16;

  static {
    // Name numbering does not follow value order; STR_ID_02 holds a smaller value than STR_ID_01.
    STR_ID_01 = 2131820952;
    STR_ID_02 = 2131820625;
    STR_ID_03 = 2131820644;
    STR_ID_04 = 2131820687;
    STR_ID_05 = 2131820720;
    STR_ID_06 = 2131820813;
    STR_ID_07 = 2131820722;
    STR_ID_08 = 2131820819;
    STR_ID_09 = 2131820913;
    STR_ID_10 = 2131820953;
    STR_ID_11 = 2131820981;
    STR_ID_12 = 2131820982;
    STR_ID_13 = 2131821041;
    STR_ID_14 = 2131821020;
    STR_ID_15 = 2131821089;
    STR_ID_16 = 2131821113;
  }
}
