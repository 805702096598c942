package com.app.core;

/**
 * Holds a value read through getValue(). RequestFactory3.create gives one that computes its value
 * on the first read.
 */
public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
