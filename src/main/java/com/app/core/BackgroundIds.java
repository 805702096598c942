package com.app.core;

/**
 * Drawable ids used as view backgrounds.
 */
public final class BackgroundIds {
    public static final int bannerBackground = R.drawable.banner_background;

    private BackgroundIds() {
    }
}
