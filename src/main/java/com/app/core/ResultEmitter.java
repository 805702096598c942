/*
 * Single-method sink that receives a Result of type T.
 */
package com.app.core;

public interface ResultEmitter<T> {
    void emit(Result<T> result);
}
