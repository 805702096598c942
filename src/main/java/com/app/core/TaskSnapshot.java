/*
 * Holds a key, an active flag and three DocumentKey sets for pending, running and finished tasks,
 * compared by value across all five fields; getters return the stored sets themselves.
 */
package com.app.core;

public final class TaskSnapshot {
    private final boolean active;
    private final com.google.protobuf.OooOOO0 key;
    private final SortedSet2<DocumentKey> pending;
    private final SortedSet2<DocumentKey> finished;
    private final SortedSet2<DocumentKey> running;

    /**
     * Parameter order is key, active, pending, running, finished; the three sets share one type,
     * so swapped arguments compile but misfile tasks.
     */
    public TaskSnapshot(
            com.google.protobuf.OooOOO0 key,
            boolean active,
            SortedSet2<DocumentKey> pending,
            SortedSet2<DocumentKey> running,
            SortedSet2<DocumentKey> finished) {
        this.key = key;
        this.active = active;
        this.pending = pending;
        this.running = running;
        this.finished = finished;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // All fields must be non-null, since equals and hashCode call methods on them; the flag is
        // compared first as the cheapest check.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TaskSnapshot other = (TaskSnapshot) o;

        if (active != other.active) return false;
        if (!key.equals(other.key)) return false;
        if (!pending.equals(other.pending)) return false;
        if (!running.equals(other.running)) return false;
        return finished.equals(other.finished);
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals checks with multiplier 31, so equal snapshots hash
        // alike; e.g. active adds 1 or 0 before the next multiplication.
        int result = key.hashCode();
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + pending.hashCode();
        result = 31 * result + running.hashCode();
        result = 31 * result + finished.hashCode();
        return result;
    }

    public SortedSet2<DocumentKey> getPendingTasks() {
        return pending;
    }

    public SortedSet2<DocumentKey> getRunningTasks() {
        return running;
    }

    public SortedSet2<DocumentKey> getFinishedTasks() {
        return finished;
    }

    public com.google.protobuf.OooOOO0 getKey() {
        return key;
    }
}
