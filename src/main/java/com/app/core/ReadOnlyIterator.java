/*
 * Iterator base whose final remove() always throws UnsupportedOperationException, so subclasses
 * implement only hasNext() and next().
 */
package com.app.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
