/*
 * Wraps another supplier: getValue casts the delegate's value to TopicRouter, so any other type
 * throws ClassCastException, then passes it to ProvisionChecks.checkNotNull before returning it.
 */
package com.app.core;

public final class NonNullSupplier implements ValueSupplier3 {
    private final ValueSupplier3 delegate;
    private final ComponentModule factory;

    @Override
    public final Object getValue() {
        TopicRouter value = (TopicRouter) delegate.getValue();
        ProvisionChecks.checkNotNull(value);
        return value;
    }

    public NonNullSupplier(ComponentModule factory, ValueSupplier3 valueSupplier3) {
        this.factory = factory;
        this.delegate = valueSupplier3;
    }
}
