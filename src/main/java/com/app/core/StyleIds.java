/*
 * Holds a single style resource ID, assigned in a static initializer.
 */
package com.app.core;

public final class StyleIds {
    public static final int styleId;

    static {
        styleId = 2131689472;
    }
}
