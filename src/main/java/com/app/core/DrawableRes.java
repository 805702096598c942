package com.app.core;

/** Drawable ids of the resource sheet. */
public final class DrawableRes {
    public static final int DIVIDER = R.drawable.divider;

    private DrawableRes() {
    }
}
