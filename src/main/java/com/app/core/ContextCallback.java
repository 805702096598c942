/*
 * Declares a callback with a two-argument boolean test, a one-argument consumer and a
 * RequestContext accessor.
 */
package com.app.core;

public interface ContextCallback<R> {
    boolean accept(Object p1, Object p2);

    void consume(Object p1);

    RequestContext getContext();
}
