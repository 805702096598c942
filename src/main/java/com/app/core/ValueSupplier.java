/*
 * Declares a generic single-method interface that returns a value of type T.
 */
package com.app.core;

/**
 * 提供一个值。
 */
public interface ValueSupplier<T> {

    T get();

}
