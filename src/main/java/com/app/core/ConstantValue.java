package com.app.core;

/**
 *
 * @param <T> The type of instances to supply.
 */
public final class ConstantValue<T> implements Reference2<T>{
    private final T value;

    public ConstantValue(T object) {
        value = Preconditions3.checkNotNull(object, "object");
    }

    @Override
    public T get() {
        return value;
    }

    /**
     * Always returns null, whatever held is. Only get yields the stored value.
     */
    @Override
    public T find(final Object held) {
        return null;
    }
}
