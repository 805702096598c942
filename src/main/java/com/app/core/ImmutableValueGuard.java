/*
 * Guards a value stored in a data store by remembering its hash when the guard is created.
 * verifyUnmutated recomputes the hash later and throws if the value changed in place.
 */
package com.app.core;

final class ImmutableValueGuard<T> extends StoreState<T> {
    private final T value;
    private final int valueHash;

    public ImmutableValueGuard(T value, int valueHash) {
        super(null);
        this.value = value;
        this.valueHash = valueHash;
    }

    public final void verifyUnmutated() {
        // A null value hashes to 0. Example: a list [1] is stored with its hash, then gets a
        // second element, so the hashes differ and the method throws.
        if ((value == null ? 0 : value.hashCode()) == valueHash) {
            return;
        }

        throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable "
                + "types.".toString());
    }

    public final T getValue() {
        return value;
    }
}
