/*
 * Asks the wrapped ValueModule for a fresh value on every getValue call, caching nothing, and
 * passes each one through ProvisionChecks.checkNotNull before returning it.
 */
package com.app.core;

public final class ValueSupplier2 implements ValueSupplier3 {
    private final ValueModule provider;

    public ValueSupplier2(ValueModule module) {
        this.provider = module;
    }

    @Override
    public final Object getValue() {
        ProvidedValue value = this.provider.provide();
        ProvisionChecks.checkNotNull(value);
        return value;
    }
}
