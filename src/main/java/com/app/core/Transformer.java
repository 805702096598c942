package com.app.core;

/**
 * Represents a function that transforms an input value into an output value.
 *
 * @param <T> the type of the input value
 * @param <U> the type of the result
 */
public interface Transformer<T, U> {

    /**
     * Transforms the given input into the output.
     *
     * @param value the input value to transform
     * @return the transformed output value
     */
    U apply(T value);
}
