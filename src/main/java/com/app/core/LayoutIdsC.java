/*
 * Holds two compile-time int constants under numbered names, with no logic.
 */
package com.app.core;

public final class LayoutIdsC {

    public static final int RES_ID_1 = 2131493067;

    public static final int RES_ID_2 = 2131493069;
}
