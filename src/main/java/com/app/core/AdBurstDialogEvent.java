/*
 * Immutable event value carrying a single success flag; equality, hash code and string form all
 * depend only on that flag.
 */
package com.app.core;

public final class AdBurstDialogEvent {

    public AdBurstDialogEvent(boolean success) {
        this.success = success;
    }

    private final boolean success;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof AdBurstDialogEvent)) {
            AdBurstDialogEvent other = (AdBurstDialogEvent) obj;
            return this.success == other.success;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, so equal events always have equal hashes.
        boolean value = this.success;
        return value ? 1 : 0;
    }

    @Override
    public java.lang.String toString() {
        return "AdBurstDialogEvent(success=" + this.success + ")";
    }
}
