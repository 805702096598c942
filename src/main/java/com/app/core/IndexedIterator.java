/*
 * Wraps an iterator and pairs each element with its zero-based position, as Kotlin IndexedValue
 * objects. It is read-only: remove always throws.
 */
package com.app.core;

import kotlin.collections.IndexedValue;
import java.util.Iterator;

public final class IndexedIterator<T> implements Iterator<IndexedValue<? extends T>>, Marker10 {
    private final Iterator<T> iterator;
    private int index;

    @SuppressWarnings("unchecked")
    public IndexedIterator(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.iterator = (Iterator<T>) iterator;
    }

    @Override
    public final IndexedValue<T> next() {
        int currentIndex = this.index;
        // The counter advances before the overflow check and before the inner next call, so it
        // moves even if that call throws.
        this.index = currentIndex + 1;
        // A negative index means the counter wrapped past Integer.MAX_VALUE
        if (currentIndex < 0) {
            Collections2.throwIndexOverflow();
        }

        T value = this.iterator.next();
        return new IndexedValue<>(currentIndex, value);
    }

    @Override
    public final boolean hasNext() {
        // hasNext is delegated unchanged; position counting happens only in next.
        return this.iterator.hasNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
