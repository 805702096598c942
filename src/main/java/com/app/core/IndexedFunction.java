/*
 * Callback that receives an element together with its int position and returns an int.
 */
package com.app.core;

public interface IndexedFunction<T> {
    int apply(int i, T value);
}
