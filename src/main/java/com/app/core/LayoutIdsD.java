/*
 * Holds thirteen compile-time int constants under numbered names. As static final primitives they
 * are inlined into the code that uses them, so changing a value requires recompiling every user.
 */
package com.app.core;

public final class LayoutIdsD {

    public static final int RES_ID_1 = 2131820928;

    public static final int RES_ID_10 = 2131820945;

    public static final int RES_ID_11 = 2131820996;

    public static final int RES_ID_12 = 2131821009;

    public static final int RES_ID_13 = 2131821113;

    public static final int RES_ID_2 = 2131820613;

    public static final int RES_ID_3 = 2131820625;

    public static final int RES_ID_4 = 2131820631;

    public static final int RES_ID_5 = 2131820672;

    public static final int RES_ID_6 = 2131820685;

    public static final int RES_ID_7 = 2131820684;

    public static final int RES_ID_8 = 2131820735;

    public static final int RES_ID_9 = 2131820899;
}
