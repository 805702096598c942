/*
 * Holds twelve compile-time int constants under numbered names. They are declared in text order of
 * their names, so RES_ID_10 through RES_ID_12 follow RES_ID_1 rather than RES_ID_9.
 */
package com.app.core;

public final class LayoutIdsA {

    public static final int RES_ID_1 = 2131165549;

    public static final int RES_ID_10 = 2131165550;

    public static final int RES_ID_11 = 2131165552;

    public static final int RES_ID_12 = 2131165553;

    public static final int RES_ID_2 = 2131165193;

    public static final int RES_ID_3 = 2131165194;

    public static final int RES_ID_4 = 2131165206;

    public static final int RES_ID_5 = 2131165207;

    public static final int RES_ID_6 = 2131165226;

    public static final int RES_ID_7 = 2131165225;

    public static final int RES_ID_8 = 2131165238;

    public static final int RES_ID_9 = 2131165239;
}
