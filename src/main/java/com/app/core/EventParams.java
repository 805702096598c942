/*
 * Collects event parameters in one Android Bundle that callers fill through the put methods and
 * then read through getBundle.
 */
package com.app.core;

import android.os.Bundle;

public final class EventParams {

    private final Bundle bundle = new Bundle();

    public final void putInt(String key, int i) {
        Intrinsics.checkNotNullParameter(key, "key");
        bundle.putInt(key, i);
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        bundle.putString(key, value);
    }

    // Booleans are stored as their string form.
    public final void putBoolean(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Readers must use getString, e.g. "true", because Bundle.getBoolean will not find a value
        // stored this way.
        bundle.putString(key, String.valueOf(z));
    }

    public final Bundle getBundle() {
        // Returns the live Bundle, not a copy, so later put calls show up in it.
        return bundle;
    }
}
