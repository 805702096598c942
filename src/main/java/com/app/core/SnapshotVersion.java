/*
 * Wraps a Timestamp as an ordered version value, with ZERO at 0 seconds and 0 nanoseconds.
 * Ordering comes from the timestamp's compareTo, and equals treats two versions as equal exactly
 * when that comparison returns 0.
 */
package com.app.core;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion ZERO = new SnapshotVersion(new Timestamp(0L, 0));
    private final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp2) {
        this.timestamp = timestamp2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapshotVersion)) {
            return false;
        }
        // Equality is defined by compareTo rather than a field comparison, so it always agrees
        // with the ordering used for sorting.
        return compareTo((SnapshotVersion) obj) == 0;
    }

    @Override
    public String toString() {
        return "SnapshotVersion(seconds=" + this.timestamp.getSeconds() + ", nanos=" + this.timestamp.getNanoseconds() + ")";
    }

    @Override
    public int compareTo(SnapshotVersion snapshotVersion) {
        return this.timestamp.compareTo(snapshotVersion.timestamp);
    }

    public Timestamp getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int hashCode() {
        return getTimestamp().hashCode();
    }
}
