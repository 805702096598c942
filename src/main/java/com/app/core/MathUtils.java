/*
 * Static int helpers that clamp a value into a range and narrow a long to int without wraparound.
 */
package com.app.core;

public final class MathUtils extends AbstractBase2 {
    public static int constrainToRange(int value, int min, int max) {
        NullChecks.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        // E.g. value 15, min 0, max 10: max(15, 0) is 15, then min(15, 10) gives 10.
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Out-of-range longs pin to the nearest int bound instead of keeping the low 32 bits;
     * 3000000000L gives Integer.MAX_VALUE.
     */
    public static int saturatedCast(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
