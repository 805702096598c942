/*
 * Writes the given color mode value directly into an Android Configuration.
 */
package com.app.core;

import android.content.res.Configuration;

public final class ConfigColorMode {
    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }
}
