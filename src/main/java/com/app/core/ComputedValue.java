/*
 * Abstract base whose toString renders whatever computeValue returns, recomputed on each call.
 */
package com.app.core;

public abstract class ComputedValue {
    protected ComputedValue() {}

    protected abstract Object computeValue();

    @Override
    public String toString() {
        return computeValue().toString();
    }
}
