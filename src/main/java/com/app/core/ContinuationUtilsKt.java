/*
 * Coroutine continuation helpers. asContinuation casts a completion to the requested type
 * parameter without checking. The two frame hooks only reject a null frame and otherwise do
 * nothing.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

public final class ContinuationUtilsKt {
    public static final <T> Continuation<T> asContinuation(Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void onFrameCreated(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void onFrameSuspended(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
