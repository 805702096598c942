/*
 * Pairs a list of Value positions with an inclusive flag. equals and hashCode compare both, so
 * bounds built from equal lists and the same flag behave as the same key. formatPositions and
 * toString both render each position through ValueChecks.stringify and differ only in separator
 * and surrounding text.
 */
package com.app.core;

import java.util.List;

public final class Bound {
    private final boolean inclusive;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through
     * getPositions, equals and hashCode.
     */
    private final List<Value> positions;

    public Bound(List<Value> positions, boolean inclusive) {
        this.positions = positions;
        this.inclusive = inclusive;
    }

    /**
     * Joins positions with commas and no spaces, so two positions rendered as a and b give "a,b";
     * an empty list gives an empty string.
     */
    public String formatPositions() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Value value : this.positions) {
            if (!first) {
                sb.append(",");
            }
            sb.append(ValueChecks.stringify(value));
            first = false;
        }
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match; because the class is final this agrees with an instanceof
        // test.
        if (obj == null || Bound.class != obj.getClass()) {
            return false;
        }
        Bound bound = (Bound) obj;
        return this.inclusive == bound.inclusive && this.positions.equals(bound.positions);
    }

    public int hashCode() {
        // Example: inclusive true with a list hash of 7 gives 1 * 31 + 7 = 38, and false gives 7.
        return (this.inclusive ? 1 : 0) * 31 + this.positions.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Bound(inclusive=");
        sb.append(this.inclusive);
        sb.append(", position=");
        // Unlike formatPositions, this joins positions with " and ".
        for (int i = 0; i < this.positions.size(); i++) {
            if (i > 0) {
                sb.append(" and ");
            }
            sb.append(ValueChecks.stringify(this.positions.get(i)));
        }
        sb.append(")");
        return sb.toString();
    }

    public List<Value> getPositions() {
        return this.positions;
    }

    public boolean isInclusive() {
        return this.inclusive;
    }
}
