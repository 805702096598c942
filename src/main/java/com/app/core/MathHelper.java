/*
 * Re-exposes the min, max, clamp and range helpers of its base class as static methods on this
 * class. Each call passes its arguments unchanged to the matching MathHelperBase overload and
 * returns that result as it is.
 */
package com.app.core;

public final class MathHelper extends MathHelperBase {
    public static int min(int a, int b) {
        int result;
        result = MathHelperBase.min(a, b);
        return result;
    }

    public static long min(long a, long b) {
        long result;
        result = MathHelperBase.min(a, b);
        return result;
    }

    public static int max(int a, int b) {
        int result;
        result = MathHelperBase.max(a, b);
        return result;
    }

    public static long max(long a, long b) {
        long result;
        result = MathHelperBase.max(a, b);
        return result;
    }

    /**
     * Arguments go through in the order value, low, high, so callers must keep that order when
     * switching between overloads.
     */
    public static long clamp(long value, long low, long high) {
        long result;
        result = MathHelperBase.clamp(value, low, high);
        return result;
    }

    /**
     * Java picks this overload only when all three arguments are int. Otherwise they widen to the
     * long version.
     */
    public static int clamp(int value, int low, int high) {
        int result;
        result = MathHelperBase.clamp(value, low, high);
        return result;
    }

    public static IntStepRange range(int start, int end) {
        IntStepRange result;
        result = MathHelperBase.range(start, end);
        return result;
    }

    public static IntClosedRange rangeClosed(int start, int end) {
        IntClosedRange result;
        result = MathHelperBase.rangeClosed(start, end);
        return result;
    }
}
