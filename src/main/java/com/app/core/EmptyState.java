/*
 * Immutable Lifecycled value with no pending Dispatcher, reporting "Active" or "New" from the flag
 * fixed at construction.
 */
package com.app.core;

final class EmptyState implements Lifecycled {
    private final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public Dispatcher getPendingResult() {
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }
}
