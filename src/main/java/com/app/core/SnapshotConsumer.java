/*
 * Shared one-argument function object that accepts an OooO0O0 value and ignores it, returning
 * Unit.INSTANCE from invoke.
 */
package com.app.core;

final class SnapshotConsumer extends Lambda implements Function1 {
    public static final SnapshotConsumer INSTANCE = new SnapshotConsumer();

    SnapshotConsumer() {
        super(1);
    }

    public final void consume(com.google.firebase.firestore.OooO0O0 snapshots) {
    }

    @Override
    public Object invoke(Object o) {
        consume((com.google.firebase.firestore.OooO0O0) o);
        return Unit.INSTANCE;
    }
}
