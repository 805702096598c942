/*
 * Holds a single theme style resource id, set in a static initializer.
 */
package com.app.core;

public final class ThemeRes {
    public static final int themeStyleId;

    static {
        themeStyleId = 2131886808;
    }
}
