package com.app.core;

/**
 * A callback that accepts an item.
 */
public interface Callback5<T> extends androidx.lifecycle.Observer<T> {
    /**
     * Passes an item to the callback.
     *
     * @param item The item.
     */
    void accept(T item);

    @Override
    default void onChanged(T item) {
        accept(item);
    }
}
