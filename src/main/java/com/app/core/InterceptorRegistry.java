/*
 * Holds a process-wide list of callbacks, created lazily by the holder class on the first
 * getInstance call, and answers which callback takes a given code.
 */
package com.app.core;

import java.util.ArrayList;

public class InterceptorRegistry {
    private final ArrayList<Step.Callback> handlers = new ArrayList<>();

    // Returns the first registered callback that accepts the given code, or null.
    public Step.Callback findFor(final int sync) {
        // Scanning under the list's lock means list order decides ties: the earliest matching
        // callback wins.
        synchronized (this.handlers) {
            for (final Step.Callback next : this.handlers) {
                if (next.accepts(sync)) {
                    return next;
                }
            }
            return null;
        }
    }
    private static final class InstanceHolder {
        private static final InterceptorRegistry INSTANCE = new InterceptorRegistry();
    }
    
    private InterceptorRegistry() {
    }
    
    public static InterceptorRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
