package com.app.core;

import android.os.Bundle;

/**
 * Logs a named analytics event (through AnalyticsHelper).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(String event, Bundle params) {
        AnalyticsHelper.logBundleEvent(event, params);
    }

    /** Bit 1 of mask: no parameters. */
    public static void logEvent$default(String event, Bundle params, int mask, Object unused) {
        logEvent(event, (mask & 2) != 0 ? null : params);
    }
}
