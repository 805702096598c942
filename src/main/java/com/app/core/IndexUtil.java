package com.app.core;

/**
 * Position of a value in an array.
 */
public final class IndexUtil {
    private IndexUtil() {
    }

    /** The first index holding a value equal to {@code value}, or -1. */
    public static int indexOf(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (java.util.Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
