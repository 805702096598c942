package com.app.core;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the screen.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
