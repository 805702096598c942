/*
 * Wraps an array as a fixed-size List view, so changes made through set reach the array.
 */
package com.app.core;

import java.util.Arrays;
import java.util.List;

class ListUtils {
    static <T> List<T> asList(T[] tArr) {
        return Arrays.asList(tArr);
    }
}
