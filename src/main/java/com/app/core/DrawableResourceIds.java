/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package com.app.core;

public final class DrawableResourceIds {
    public static final int resourceId = 2131230811;
}
