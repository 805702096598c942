/*
 * Base Observable2 whose final offer always throws UnsupportedOperationException, so subclasses
 * cannot change it.
 */
package com.app.core;

public abstract class UnsupportedOfferQueue<T> implements Observable2<T> {
    @Override
    public final boolean offer(T element) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
