package com.app.core;

/** Drawable ids of the detected resources grid. */
public final class Drawables {
    public static final int FILE_TYPE_ICON = R.drawable.file_type_icon;
    public static final int PLACEHOLDER = R.drawable.placeholder;

    private Drawables() {
    }
}
