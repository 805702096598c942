/*
 * Both methods have identical bodies. Each rejects null units, then calls TimeUnit.convert, which
 * truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow.
 */
package com.app.core;

// Converts a value between units through their TimeUnit counterparts.
class TimeUnits {
    public static final long convert2(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // The target unit's TimeUnit does the converting; for example, 1500 milliseconds to
        // seconds gives 1.
        return targetUnit.getTimeUnit().convert(value, sourceUnit.getTimeUnit());
    }

    public static final long convertUnits(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.getTimeUnit().convert(value, sourceUnit.getTimeUnit());
    }
}
