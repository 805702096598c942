package com.ixtetro;

import android.os.Bundle;

/**
 * The analytics event call of the com.ixtetro screens, handed to the app's EventTracker.
 */
public final class EventTracker {
    private EventTracker() {
    }

    /** Bit 1 of mask: no parameters. */
    public static void logEvent(String event, Bundle params, int mask, Object unused) {
        com.app.core.EventTracker.logEvent$default(event, params, mask, unused);
    }
}
