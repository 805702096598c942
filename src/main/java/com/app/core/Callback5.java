package com.app.core;

/**
 * A callback that accepts an item.
 */
public interface Callback5<T> {
    /**
     * Passes an item to the callback.
     *
     * @param item The item.
     */
    void accept(T item);
}
