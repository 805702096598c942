/*
 * Holds a start and end pair that subclasses use when applying themselves to a RangeTarget.
 */
package com.app.core;

public abstract class RangeAction {
    public int rangeEnd;
    public int rangeStart;

    // ctor sets rangeStart and rangeEnd
    public RangeAction(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public abstract void apply(RangeTarget range);
}
