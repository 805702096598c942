/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package com.app.core;

public final class ActionResourceIds {
    public static final int resourceId = 2131296940;
}
