/*
 * Contract for connectivity checks and per-uid traffic byte counts, with Context-based register
 * and unregister.
 */
package com.app.core;

import android.content.Context;

public interface NetworkMonitor {
    boolean isConnected();
    boolean hasTransport(int transport);
    long getRxBytes(int uid);
    long getTxBytes(int uid);
    void register(Context context);
    void unregister(Context context);
}
