/*
 * Wraps a removed linked node as an immutable marker whose string form is Removed[node].
 */
package com.app.core;

final class RemovedEntry {
    public final LinkedNode removedValue;

    public RemovedEntry(LinkedNode node) {
        this.removedValue = node;
    }

    @Override
    public String toString() {
        return "Removed[" + this.removedValue + "]";
    }
}
