package com.app.core;

import android.content.Context;

/** Converts dp to pixels with the display density. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return dpToPx(AppContextHolder.getContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
