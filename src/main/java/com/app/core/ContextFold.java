/*
 * Fold step for coroutine contexts that adds each element to the accumulator. A StateHolder is
 * replaced by the result of its copy(). The one shared stateless INSTANCE is used by
 * ExpressionUtils.
 */
package com.app.core;

import kotlin.coroutines.CoroutineContext;

final class ContextFold extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final ContextFold INSTANCE = new ContextFold();

    @Override
    public final CoroutineContext invoke(final CoroutineContext plus, final CoroutineContext.Element element) {
        if (element instanceof StateHolder) {
            return plus.plus(((StateHolder) element).copy());
        }
        return plus.plus(element);
    }

    ContextFold() {
        super(2);
    }
}
