/*
 * Holds three int resource identifiers set in a static initializer, so they are not compile-time
 * constants.
 */
package com.app.core;

public final class DimenIds {
    public static final int DIMEN_ID_01;
    public static final int DIMEN_ID_02;
    public static final int DIMEN_ID_03;

    static {
        DIMEN_ID_01 = 2131820751;
        DIMEN_ID_02 = 2131820752;
        DIMEN_ID_03 = 2131820935;
    }
}
