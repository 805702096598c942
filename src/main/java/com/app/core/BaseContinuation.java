/*
 * Base for a coroutine frame that holds the continuation to resume once its own step finishes.
 * resumeWith walks outward through the chain of completions, running each frame's invokeSuspend
 * with the previous frame's result. A returned suspension marker stops the walk until the frame is
 * resumed again. A normal result or a caught throwable is wrapped by ResultHolder2 and handed to
 * the next frame. The first completion that is not a BaseContinuation receives the final value.
 * Subclasses supply invokeSuspend and may override releaseIntercepted and create.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

import java.io.Serializable;

public abstract class BaseContinuation implements Continuation<Object>, Copyable, Serializable {
    private final Continuation<Object> completion;

    protected abstract Object invokeSuspend(Object obj);

    public BaseContinuation(Continuation<Object> continuation) {
        this.completion = continuation;
    }

    @Override
    public final void resumeWith(Object tag) {
        // Resumes the chain of frames iteratively instead of recursing into each completion.
        Continuation completion = this;
        do {
            // Each frame is passed to ContinuationUtilsKt.onFrameCreated before its step runs.
            ContinuationUtilsKt.onFrameCreated(completion);
            BaseContinuation baseContinuation = (BaseContinuation) completion;
            completion = baseContinuation.completion;
            Intrinsics.checkNotNull(completion);
            try {
                tag = baseContinuation.invokeSuspend(tag);
                // The suspension marker means this frame will be resumed later, so the walk ends
                // here without resuming any outer frame.
                if (tag == CoroutineUtils.getCoroutineSuspended()) {
                    return;
                }
                tag = ResultHolder2.of(tag);
            } catch (Throwable e) {
                ResultHolder2.Factory factory = ResultHolder2.Companion;
                tag = ResultHolder2.of(ThrowableMapper.map(e));
            }
            // Runs after the frame's step has returned or thrown, and before control moves to the
            // next frame.
            baseContinuation.releaseIntercepted();
        } while (completion instanceof BaseContinuation);
        // The outermost completion, which is not a BaseContinuation, receives the last wrapped
        // result.
        completion.resumeWith(tag);
    }

    protected void releaseIntercepted() {
    }

    public Continuation<Unit> create(Object tag, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Always throws unless a subclass overrides it.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public Copyable copy() {
        Object obj = this.completion;
        if (obj instanceof Copyable) {
            return (Copyable) obj;
        }
        return null;
    }

    public StackTraceElement getStackTraceElement() {
        return StackTraceUtils.getStackTraceElement(this);
    }

    public final Continuation<Object> getCompletion() {
        return this.completion;
    }

    public String toString() {
        StackTraceElement stackTraceElement = getStackTraceElement();
        StringBuilder builder = new StringBuilder("Continuation at ");
        Object element = stackTraceElement;
        // Falls back to the class name when no stack trace element is available.
        if (stackTraceElement == null) {
            element = getClass().getName();
        }
        builder.append((Object) element);
        return builder.toString();
    }
}
