/*
 * When invoked, cancels the stored continuation with the cause that continuation derives from this
 * node's job, not with the throwable passed in.
 */
package com.app.core;

public final class ResumeHandler extends CancellationHandlerNode {
    public final CancellableContinuation<?> continuation;

    public ResumeHandler(CancellableContinuation<?> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object obj) {
        resumeWithException((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void resumeWithException(Throwable cause) {
        CancellableContinuation<?> target = this.continuation;
        target.cancelByParent(target.getCancellationCause(getJob()));
    }

}
