/*
 * Static helper that writes a given color space into the outColorSpace field of a
 * BitmapFactory.Options.
 */
package com.app.core;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsHelper {
    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
