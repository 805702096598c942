/*
 * Base class for Sink wrappers that pass each call unchanged to a delegate fixed at construction.
 * Subclasses override only the calls they want to change.
 */
package com.app.core;

import java.io.IOException;

/**
 * A Sink that forwards every call to a delegate.
 */
public abstract class ForwardingSink2 implements Sink {
    private final Sink delegate;

    public ForwardingSink2(Sink delegate) {
        // Rejecting null here lets every later call forward without checks.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(Buffer2 source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }


    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        // Prints the subclass name around the delegate's own text.
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
