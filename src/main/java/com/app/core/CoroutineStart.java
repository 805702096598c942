/*
 * Maps each start mode to the routine that launches a block with its receiver and continuation;
 * start dispatches on the constant, and isLazy marks the one mode that start leaves untouched.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    public final boolean isLazy() {
        return this == LAZY;
    }

    public final <R, T> void start(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> continuation) {
        switch (this) {
            case DEFAULT:
                CancellableStarter.startCancellable(block, receiver, continuation, null, 4, null);
                break;
            case ATOMIC:
                AtomicStarter.start(block, receiver, continuation);
                break;
            case UNDISPATCHED:
                UndispatchedStarter.start(block, receiver, continuation);
                break;
            // LAZY launches nothing here, so the block runs only if other code starts it.
            case LAZY:
                break;
            default:
                throw new NoBranchMatchedException();
        }
    }
}
