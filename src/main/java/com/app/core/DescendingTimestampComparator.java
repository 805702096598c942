package com.app.core;

final class DescendingTimestampComparator extends ua1<Integer> implements sp0<TimestampSource, TimestampSource, Integer> {
    public static final DescendingTimestampComparator INSTANCE = new DescendingTimestampComparator();

    DescendingTimestampComparator() {
        super(2);
    }

    @Override
    public final Integer OooOO0(TimestampSource a, TimestampSource b) {
        // b is passed before a, which reverses the order l51.OooO would give for these timestamps.
        return l51.OooO(b.getTimestamp(), a.getTimestamp());
    }
}
