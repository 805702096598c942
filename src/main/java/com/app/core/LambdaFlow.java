/*
 * A Flow whose collect runs a stored suspending block with the collector. The block's own result
 * is replaced by Unit unless the block suspended.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

final class LambdaFlow<T> extends AbstractFlow<T> {
    private final Function2<FlowCollector2<? super T>, Continuation<? super Unit>, Object> block;

    @Override
    public Object collect(FlowCollector2<? super T> collector, Continuation<? super Unit> completion) {
        Object it = this.block.invoke(collector, completion);

        // Passing the suspension marker back lets the caller suspend until the block resumes the
        // continuation.
        return it == CoroutineUtils.getCoroutineSuspended() ? it : Unit.INSTANCE;
    }

    public LambdaFlow(Function2<? super FlowCollector2<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.block = (Function2) block;
    }
}
