/*
 * Holds 44 integer resource IDs as static fields that other code reads by name. The fields are
 * assigned in a static block instead of at declaration, so they are not compile-time constants. As
 * a result the compiler does not inline them into callers, and they cannot be used as switch case
 * labels.
 */
package com.app.core;

public final class ResourceIds3 {
    /**
     * Each field is assigned exactly once, in the static block below; a new field needs its
     * assignment added there or the class fails to compile.
     */
    public static final int resId01;
    public static final int resId02;
    public static final int resId03;
    public static final int resId04;
    public static final int resId05;
    public static final int resId06;
    public static final int resId07;
    public static final int resId08;
    public static final int resId09;
    public static final int resId10;
    public static final int resId11;
    public static final int resId12;
    public static final int resId13;
    public static final int resId14;
    public static final int resId15;
    public static final int resId16;
    public static final int resId17;
    public static final int resId18;
    public static final int resId19;
    public static final int resId20;
    public static final int resId21;
    public static final int resId22;
    public static final int resId23;
    public static final int resId24;
    public static final int resId25;
    public static final int resId26;
    public static final int resId27;
    public static final int resId28;
    public static final int resId29;
    public static final int resId30;
    public static final int resId31;
    public static final int resId32;
    public static final int resId33;
    public static final int resId34;
    public static final int resId35;
    public static final int resId36;
    public static final int resId37;
    public static final int resId38;
    public static final int resId39;
    public static final int resId40;
    public static final int resId41;
    public static final int resId42;
    public static final int resId43;
    public static final int resId44;

    static {
        // Values do not follow field order (resId06 is one more than resId07, and resId32 is
        // higher than resId34), so each must be read by name rather than derived from a neighbour
        // or an index.
        resId01 = 2131296274;
        resId02 = 2131296266;
        resId03 = 2131296267;
        resId04 = 2131296268;
        resId05 = 2131296269;
        resId06 = 2131296271;
        resId07 = 2131296270;
        resId08 = 2131296272;
        resId09 = 2131296273;
        resId10 = 2131296275;
        resId11 = 2131296276;
        resId12 = 2131296277;
        resId13 = 2131296279;
        resId14 = 2131296278;
        resId15 = 2131296280;
        resId16 = 2131296281;
        resId17 = 2131296283;
        resId18 = 2131296282;
        resId19 = 2131296284;
        resId20 = 2131296289;
        resId21 = 2131296286;
        resId22 = 2131296285;
        resId23 = 2131296287;
        resId24 = 2131296288;
        resId25 = 2131296291;
        resId26 = 2131296290;
        resId27 = 2131296292;
        resId28 = 2131296294;
        resId29 = 2131296293;
        resId30 = 2131296295;
        resId31 = 2131296296;
        resId32 = 2131296821;
        resId33 = 2131296812;
        resId34 = 2131296297;
        resId35 = 2131296298;
        resId36 = 2131296811;
        resId37 = 2131296813;
        resId38 = 2131296814;
        resId39 = 2131296818;
        resId40 = 2131296815;
        resId41 = 2131296819;
        resId42 = 2131296820;
        resId43 = 2131296823;
        resId44 = 2131296822;
    }
}
