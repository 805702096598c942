/*
 * Package-private contract for a state value, a settable target, count-based attach and detach of
 * key sets, and snapshot events.
 */
package com.app.core;

interface Dispatcher2 {
    int getState();

    void setTarget(final SnapshotVersion dataTargetName);

    SnapshotVersion getTarget();

    void attach(SortedSet2<DocumentKey> set, int count);
    void detach(SortedSet2<DocumentKey> set, int count);

    void onSnapshot(SnapshotEvent event);
}
