package com.app.core;

public final class DrawableIds {

    /**
     * This is a compile-time constant, so callers inline the value when they are compiled.
     */
    public static final int LAYOUT_ID = 2130969224;
}
