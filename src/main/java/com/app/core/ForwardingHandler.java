/*
 * Passes each Listener callback (start, end, event and the deprecated status) unchanged to a
 * wrapped delegate. Subclasses override only the callbacks they need to change.
 */
package com.app.core;

abstract class ForwardingHandler extends Listener {

    private final Listener delegate;

    ForwardingHandler(Listener delegate) {
        // A null delegate is rejected here, so later forwarding never meets a null.
        Preconditions3.checkNotNull(delegate, "delegate can not be null");
        this.delegate = delegate;
    }
    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onEnd() {
        delegate.onEnd();
    }

    @Override
    public void onEvent(Listener.Event event) {
        delegate.onEvent(event);
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void onStatus(Status status) {
        delegate.onStatus(status);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("delegate", delegate)
                .toString();
    }
}
