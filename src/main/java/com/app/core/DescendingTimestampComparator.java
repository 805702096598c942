package com.app.core;

final class DescendingTimestampComparator extends Lambda<Integer> implements Function2<TimestampSource, TimestampSource, Integer> {
    public static final DescendingTimestampComparator INSTANCE = new DescendingTimestampComparator();

    DescendingTimestampComparator() {
        super(2);
    }

    @Override
    public final Integer invoke(TimestampSource a, TimestampSource b) {
        // b is passed before a, which reverses the order Intrinsics.compare would give for these timestamps.
        return Intrinsics.compare(b.getTimestamp(), a.getTimestamp());
    }
}
