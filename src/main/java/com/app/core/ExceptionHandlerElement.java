package com.app.core;

/**
 * {@link TaskJob} node that links a child to its parent job.
 */
public final class ExceptionHandlerElement extends CancellingJobNode implements TaskJob {

    /**
     * The child this node cancels when the owning job fails or is cancelled.
     */
    public final CancellableChild owner;

    /**
     * Creates a link element for the provided child.
     *
     * @param owner child that is cancelled together with the parent job
     */
    public ExceptionHandlerElement(CancellableChild owner) {
        this.owner = owner;
    }

    /**
     * Returns the parent job reference so cancellation events propagate upward.
     *
     * @return parent job reference
     */
    @Override
    public ParentJob getParent() {
        return getOwnerJob();
    }

    /**
     * Forwards the child's cancellation to the parent job.
     *
     * @param cause exception describing the cancellation
     * @return the parent job's result
     */
    @Override
    public boolean cancelWith(Throwable cause) {
        return getOwnerJob().onChildCancelled(cause);
    }

    /**
     * The argument is cast to Throwable, so any other type throws ClassCastException here; null
     * passes through and is not read by handleException.
     */
    @Override
    public Object invoke(Object cause) {
        handleException((Throwable) cause);
        return Unit.INSTANCE;
    }

    /**
     * Cancels the owning child with this node's job; the cause itself is not passed on.
     *
     * @param cause cancellation cause
     */
    @Override
    public void handleException(Throwable cause) {
        // The child receives the owning job rather than the cause.
        this.owner.cancelFromParent(getOwnerJob());
    }
}
