/*
 * Holds one integer constant assigned once in the static initializer.
 */
package com.app.core;

public final class Layouts2 {
    public static final int layoutId;

    static {
        layoutId = 2130968700;
    }
}
