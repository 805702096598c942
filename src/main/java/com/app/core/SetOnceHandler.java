/*
 * Keeps one process-wide handler that can be set once and read later; getHandler returns null
 * until a handler has been set.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SetOnceHandler {
    private static final AtomicReference holder = new AtomicReference<>(null);

    // Stores the handler only if none has been set yet.
    public static void setHandler(final ServiceHandler handler) {
        // compareAndSet fails only when a handler is already present, so the loop exits on its
        // first pass and later calls leave the stored handler unchanged.
        while (!SetOnceHandler.holder.compareAndSet(null, handler)) {
            if (SetOnceHandler.holder.get() != null) {
                break;
            }
        }
    }
    
    static ServiceHandler getHandler() {
        return (ServiceHandler)SetOnceHandler.holder.get();
    }
}
