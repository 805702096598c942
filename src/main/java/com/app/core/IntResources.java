/*
 * Holds one integer constant, ITEM_LAYOUT, assigned once in a static initializer.
 */
package com.app.core;

public final class IntResources {
    public static final int ITEM_LAYOUT;

    static {
        ITEM_LAYOUT = 2131165267;
    }
}
