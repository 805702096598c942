/*
 * Adapts a one-argument Function1 to an RxJava Consumer: each accepted item is passed to the
 * delegate, whose result goes through checkNotNullExpressionValue and is then discarded.
 */
package com.app.core;

import io.reactivex.functions.Consumer;

final class ForwardingConsumer implements Consumer {
    private final Function1 delegate;

    ForwardingConsumer(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override public final void accept(Object input) {
        Intrinsics.checkNotNullExpressionValue(delegate.invoke(input), "invoke(...)");
    }
}
