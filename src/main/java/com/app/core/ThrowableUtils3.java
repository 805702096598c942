/*
 * Reflectively calls Throwable.addSuppressed(child) on parent, doing nothing if the method is
 * absent or the call throws.
 */
package com.app.core;

public final class ThrowableUtils3 {

    public static void addSuppressed(Throwable parent, Throwable child) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(parent, child);
        } catch (Exception e) {
            // Best effort: failures are ignored
        }
    }
}
