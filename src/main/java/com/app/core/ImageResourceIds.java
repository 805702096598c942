/*
 * Holds twenty-four int constants, each assigned once in a static initializer when the class is
 * first loaded.
 */
package com.app.core;

public final class ImageResourceIds {
  /**
   * Declared without initializers, so each is a blank final set exactly once below; because they
   * are not compile-time constants, they cannot serve as switch case labels and are not inlined
   * into other classes' bytecode.
   */
  public static final int RES_ID_01;
  public static final int RES_ID_02;
  public static final int RES_ID_03;
  public static final int RES_ID_04;
  public static final int RES_ID_05;
  public static final int RES_ID_06;
  public static final int RES_ID_07;
  public static final int RES_ID_08;
  public static final int RES_ID_09;
  public static final int RES_ID_10;
  public static final int RES_ID_11;
  public static final int RES_ID_12;
  public static final int RES_ID_13;
  public static final int RES_ID_14;
  public static final int RES_ID_15;
  public static final int RES_ID_16;
  public static final int RES_ID_17;
  public static final int RES_ID_18;
  public static final int RES_ID_19;
  public static final int RES_ID_20;
  public static final int RES_ID_21;
  public static final int RES_ID_22;
  public static final int RES_ID_23;
  public static final int RES_ID_24;

  static {
    // Values are assigned in declaration order, but the name numbering does not follow the numeric
    // order: RES_ID_14 holds a smaller value than RES_ID_13, and RES_ID_22 a smaller one than
    // RES_ID_21.
    RES_ID_01 = 2131230977;
    RES_ID_02 = 2131230937;
    RES_ID_03 = 2131230955;
    RES_ID_04 = 2131230956;
    RES_ID_05 = 2131230959;
    RES_ID_06 = 2131230969;
    RES_ID_07 = 2131230964;
    RES_ID_08 = 2131230970;
    RES_ID_09 = 2131230971;
    RES_ID_10 = 2131231000;
    RES_ID_11 = 2131231005;
    RES_ID_12 = 2131231006;
    RES_ID_13 = 2131231008;
    RES_ID_14 = 2131231007;
    RES_ID_15 = 2131231009;
    RES_ID_16 = 2131231010;
    RES_ID_17 = 2131231020;
    RES_ID_18 = 2131231011;
    RES_ID_19 = 2131231021;
    RES_ID_20 = 2131231041;
    RES_ID_21 = 2131231024;
    RES_ID_22 = 2131231022;
    RES_ID_23 = 2131231027;
    RES_ID_24 = 2131231028;
  }
}
