/*
 * Sets the display cutout mode on a window's layout parameters.
 */
package com.app.core;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
