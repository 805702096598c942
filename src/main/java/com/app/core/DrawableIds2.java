package com.app.core;

/** Drawable ids of the detected resources sheet. */
public final class DrawableIds2 {
    public static final int EMPTY_BACKGROUND = R.drawable.empty_background;

    private DrawableIds2() {
    }
}
