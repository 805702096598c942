/*
 * Static equality and hashing helpers: equalsNullSafe treats two nulls as equal, and hashAll
 * delegates to Arrays.hashCode over its arguments.
 */
package com.app.core;

import java.util.Arrays;

public final class ObjectUtils extends BaseTab {

    public ObjectUtils() {
        
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == b) {
            return true;
        }
        return a != null && a.equals(b);
    }

    public static int hashAll(Object... arr) {
        return Arrays.hashCode(arr);
    }
}
