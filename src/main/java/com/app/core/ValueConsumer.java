package com.app.core;

/**
 * Represents an operation that accepts a single input argument and does not
 * return a result.
 *
 * @param <T> the type of the input to the operation
 */
public interface ValueConsumer<T> {
    /**
     * Nothing is returned, so any effect must happen inside the call.
     */
    void accept(T value);
}
