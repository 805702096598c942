/*
 * Holds eighteen int identifiers assigned in a static initializer rather than at declaration.
 */
package com.app.core;

public final class StyleIds2 {
    public static final int STYLE_ID_01;
    public static final int STYLE_ID_02;
    public static final int STYLE_ID_03;
    public static final int STYLE_ID_04;
    public static final int STYLE_ID_05;
    public static final int STYLE_ID_06;
    public static final int STYLE_ID_07;
    public static final int STYLE_ID_08;
    public static final int STYLE_ID_09;
    public static final int STYLE_ID_10;
    public static final int STYLE_ID_11;
    public static final int STYLE_ID_12;
    public static final int STYLE_ID_13;
    public static final int STYLE_ID_14;
    public static final int STYLE_ID_15;
    public static final int STYLE_ID_16;
    public static final int STYLE_ID_17;
    public static final int STYLE_ID_18;

    static {
        // Because they are assigned here, these are not compile-time constants, so other classes
        // read them at run time instead of inlining the numbers. Name order is not value order:
        // STYLE_ID_02 is below STYLE_ID_01, STYLE_ID_07 is below STYLE_ID_06, and STYLE_ID_14 is
        // below STYLE_ID_13.
        STYLE_ID_01 = 2131099722;
        STYLE_ID_02 = 2131099685;
        STYLE_ID_03 = 2131099697;
        STYLE_ID_04 = 2131099698;
        STYLE_ID_05 = 2131099699;
        STYLE_ID_06 = 2131099701;
        STYLE_ID_07 = 2131099700;
        STYLE_ID_08 = 2131099720;
        STYLE_ID_09 = 2131099721;
        STYLE_ID_10 = 2131099797;
        STYLE_ID_11 = 2131099807;
        STYLE_ID_12 = 2131099808;
        STYLE_ID_13 = 2131099810;
        STYLE_ID_14 = 2131099809;
        STYLE_ID_15 = 2131099896;
        STYLE_ID_16 = 2131099925;
        STYLE_ID_17 = 2131099939;
        STYLE_ID_18 = 2131099926;
    }
}
