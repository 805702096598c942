/*
 * Extends a value sink with success and error signals that return a boolean.
 */
package com.app.core;

public interface Emitter<T> extends ValueSink<T> {
    boolean tryOnError(Throwable error);

    boolean tryOnSuccess(T value);
}
