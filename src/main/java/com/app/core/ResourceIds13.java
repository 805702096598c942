/*
 * Fifty-six integer resource ids kept as compile-time constants. Because they are static final
 * ints, Java copies each value into every class that uses it, so changing a value here takes
 * effect only after those callers are recompiled. No two constants share a value, so they can
 * serve together as case labels in one switch. The number in each name is a position in this list,
 * not the numeric order of the values.
 */
package com.app.core;

/**
 * Resource ids.
 */
public final class ResourceIds13 {

    /**
     * resId01 holds a larger value than every id from resId02 through resId09.
     */
    public static final int resId01 = 2131165289;
    public static final int resId02 = 2131165279;
    public static final int resId03 = 2131165280;
    public static final int resId04 = 2131165281;
    public static final int resId05 = 2131165284;
    public static final int resId06 = 2131165286;
    public static final int resId07 = 2131165285;
    public static final int resId08 = 2131165287;
    public static final int resId09 = 2131165288;
    public static final int resId10 = 2131165293;
    public static final int resId11 = 2131165297;
    public static final int resId12 = 2131165298;
    public static final int resId13 = 2131165308;
    public static final int resId14 = 2131165303;
    public static final int resId15 = 2131165317;
    public static final int resId16 = 2131165318;
    public static final int resId17 = 2131165323;
    public static final int resId18 = 2131165321;
    public static final int resId19 = 2131165324;
    public static final int resId20 = 2131165365;
    public static final int resId21 = 2131165361;
    public static final int resId22 = 2131165360;
    public static final int resId23 = 2131165362;
    public static final int resId24 = 2131165363;
    public static final int resId25 = 2131165367;
    public static final int resId26 = 2131165366;
    public static final int resId27 = 2131165396;
    public static final int resId28 = 2131165399;
    public static final int resId29 = 2131165397;
    public static final int resId30 = 2131165403;
    public static final int resId31 = 2131165404;
    /**
     * resId32 exceeds every value from resId33 through resId42, so sorting these ids by value
     * would not follow the order of their names.
     */
    public static final int resId32 = 2131165446;
    public static final int resId33 = 2131165419;
    public static final int resId34 = 2131165405;
    public static final int resId35 = 2131165417;
    public static final int resId36 = 2131165418;
    public static final int resId37 = 2131165420;
    public static final int resId38 = 2131165421;
    public static final int resId39 = 2131165436;
    public static final int resId40 = 2131165435;
    public static final int resId41 = 2131165443;
    public static final int resId42 = 2131165444;
    public static final int resId43 = 2131165488;
    public static final int resId44 = 2131165477;
    public static final int resId45 = 2131165465;
    public static final int resId46 = 2131165486;
    public static final int resId47 = 2131165494;
    public static final int resId48 = 2131165496;
    public static final int resId49 = 2131165498;
    public static final int resId50 = 2131165501;
    public static final int resId51 = 2131165504;
    public static final int resId52 = 2131165505;
    public static final int resId53 = 2131165506;
    public static final int resId54 = 2131165507;
    public static final int resId55 = 2131165512;
    /**
     * Although it is listed last, resId56 falls numerically between resId47 and resId48.
     */
    public static final int resId56 = 2131165495;
}
