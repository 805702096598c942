/*
 * Supplier-style contract that returns a value of type T from get.
 */
package com.app.core;

public interface Getter<T> {
    T get();
}
