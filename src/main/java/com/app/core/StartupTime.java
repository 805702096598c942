/*
 * Immutable snapshot of three clocks: wall-clock epoch time, time since boot including deep sleep,
 * and uptime excluding deep sleep. now reads all three, and create wraps given numbers.
 */
package com.app.core;

import android.os.SystemClock;

public abstract class StartupTime {


    public abstract long epochMillis();

    public abstract long elapsedRealtime();

    public abstract long uptimeMillis();

    public static StartupTime now() {
        return create(System.currentTimeMillis(), SystemClock.elapsedRealtime(),
                SystemClock.uptimeMillis());
    }

    public static StartupTime create(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        return new StartupTimeValue(epochMillis, elapsedRealtime, uptimeMillis);
    }

}
