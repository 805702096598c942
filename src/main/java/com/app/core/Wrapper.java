/*
 * Lifecycled holder for a fixed Dispatcher; isActive always returns false, and toString keeps
 * Object's default.
 */
package com.app.core;

public final class Wrapper implements Lifecycled {

    private final Dispatcher delegate;

    public Wrapper(Dispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dispatcher getDelegate() {
        return delegate;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
