/*
 * Holds two consecutive integer resource identifiers as compile-time constants.
 */
package com.app.core;

public final class PairResourceIds {
    public static final int resourceId = 2131099693;

    public static final int secondResourceId = 2131099694;
}
