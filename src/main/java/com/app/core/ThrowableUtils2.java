/*
 * Attaches th2 to th as a suppressed exception, except when both are the same object.
 */
package com.app.core;

class ThrowableUtils2 {
    public static void addSuppressed(Throwable th, Throwable th2) {
        if (th != th2) {
            Throwables.INSTANCE.addSuppressed(th, th2);
        }
    }
}
