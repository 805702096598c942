/*
 * Holds two compile-time int constants under numbered names, with no logic.
 */
package com.app.core;

public final class LayoutIdsB {

    public static final int RES_ID_1 = 2131296898;

    public static final int RES_ID_2 = 2131296913;
}
