/*
 * Exposes a single constant flag, set to true in the static initializer.
 */
package com.app.core;

public final class Flags2 {
    public static final boolean ENABLED;

    static {
        ENABLED = true;
    }
}
