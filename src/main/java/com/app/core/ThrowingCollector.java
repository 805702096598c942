/*
 * Collects a flow by rethrowing a stored failure on the first emitted value, whatever that value
 * is.
 */
package com.app.core;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class ThrowingCollector implements FlowCollector<Object> {
    public Throwable failure;

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        throw sneakyThrow(failure);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any throwable escapes without a ClassCastException.
        // A null failure makes the throw raise a NullPointerException.
        throw (T) thrown;
    }
}
