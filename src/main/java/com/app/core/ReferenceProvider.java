/*
 * Adapts a ValueStore.Entry to Reference2 and holds nothing but the entry: get() reads through
 * ValueStore.get, and set() writes through ValueStore.put.
 */
package com.app.core;

public final class ReferenceProvider<T> implements Reference2<T> {
    public static <T> ReferenceProvider<T> of(ValueStore.Entry<T> entry) {
        return new ReferenceProvider<T>(entry);
    }

    private final ValueStore.Entry<T> entry;

    private ReferenceProvider(ValueStore.Entry<T> entry) {
        super();
        this.entry = entry;
    }

    @Override
    public T get() {
        return ValueStore.get(entry);
    }

    /** Always returns {@code null}. */
    @Override
    public T set(Object updated) {
        ValueStore.put(entry, updated);
        return null;
    }
}
