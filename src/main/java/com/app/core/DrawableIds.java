/*
 * Integer resource identifiers gathered as constants, one fixed as a literal and the rest taken
 * from generated drawable references.
 */
package com.app.core;

public final class DrawableIds {

    public static final int LAYOUT_ID = 2130969224;

    /** Drawables of the tutorial screen. */
    public static final int TUTORIAL_IMAGE = R.drawable.fu;
    public static final int FACEBOOK_ICON = R.drawable.ic_facebook;
    public static final int INSTAGRAM_ICON = R.drawable.ic_instagram;
    public static final int M3U8_BADGE = R.drawable.m3u8_badge;
}
