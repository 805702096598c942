package com.ixtetro;

import com.app.core.AppLogger;

/**
 * The old shell's debug log; it writes to the app's log (AppLogger).
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String message) {
        AppLogger.info(message);
    }

    public static void debug(String message) {
        AppLogger.debug(message);
    }
}
