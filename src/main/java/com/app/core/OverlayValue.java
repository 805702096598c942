/*
 * Value type pairing an int largestBatchId with a non-null ps1 mutation and returning them through
 * OooO0OO and OooO0Oo. Equality accepts any r12 and compares through those two accessors.
 */
package com.app.core;

final class OverlayValue extends r12 {

    private final int largestBatchId;
    private final ps1 mutation;

    OverlayValue(int largestBatchId, ps1 mutation) {
        this.largestBatchId = largestBatchId;
        // Rejecting null here lets equals, hashCode and toString use mutation without checks.
        if (mutation == null) {
            throw new NullPointerException("Null mutation");
        }
        this.mutation = mutation;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any r12 with equal accessor values, not only another OverlayValue.
        if (o instanceof r12) {
            r12 that = (r12) o;
            return (this.largestBatchId == that.OooO0OO()) && (this.mutation.equals(that.OooO0Oo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For largestBatchId 2, 1000003 XOR 2 gives 1000001. That is multiplied by 1000003,
        // wrapping on int overflow, and XORed with the mutation's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.largestBatchId;
        h *= 1000003;
        h ^= this.mutation.hashCode();
        return h;
    }

    @Override
    public int OooO0OO() {
        return largestBatchId;
    }

    @Override
    public ps1 OooO0Oo() {
        return mutation;
    }

    @Override
    public String toString() {
        return "Overlay{"
                + "largestBatchId=" + largestBatchId
                + ", "
                + "mutation=" + mutation
                + "}";
    }

}
