/*
 * Collects candidate DocumentKeys from download callbacks into a pending set. On onCancel(), it
 * removes from the owner's DocumentSet every pending key that is not selected. A key counts as
 * selected if the owner's ReferenceSet holds it, any mutation queue has a mutation for it, or the
 * listener given to onRetry() contains it.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SelectionTracker implements DownloadListener2 {
    private final Persistence owner;
    /**
     * Null until onPause() creates it and null again after onCancel(), so the add and remove
     * callbacks need onPause() to run first.
     */
    private Set<DocumentKey> pending;
    private Listener listener;

    SelectionTracker(Persistence owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(DocumentKey docs) {
        pending.add(docs);
    }

    @Override
    public void onResume(DocumentKey docs) {
        pending.add(docs);
    }

    @Override
    public void onPause() {
        pending = new HashSet<>();
    }

    @Override
    public void onProgress(DocumentKey docs) {
        // Toggles by selection: a selected key leaves pending, and an unselected one joins it.
        if (isSelected(docs)) {
            pending.remove(docs);
        } else {
            pending.add(docs);
        }
    }

    @Override
    public void onSuccess(BatchResult result) {
        ReferenceSet queue = owner.getReferenceSet();
        // The batch keys are read before removeBatch() drops them from the reference set.
        for (DocumentKey key : queue.getKeysForBatch(result.getBatch())) {
            pending.add(key);
        }
        queue.removeBatch(result);
    }

    @Override
    public void onFailure(DocumentKey keys) {
        pending.remove(keys);
    }

    @Override
    public void onCancel() {
        DocumentSet set = owner.getDocumentSet();
        List<DocumentKey> removedSet = new ArrayList<>();
        for (DocumentKey key : pending) {
            if (!isSelected(key)) {
                removedSet.add(key);
            }
        }
        set.removeAll(removedSet);
        pending = null;
    }

    @Override
    public long getDownloadedBytes() {
        return -1;
    }

    private boolean isSelected(DocumentKey key) {
        if (owner.getReferenceSet().containsKey(key)) {
            return true;
        }
        if (isInAnyGroup(key)) {
            return true;
        }
        return listener != null && listener.contains(key);
    }

    private boolean isInAnyGroup(DocumentKey key) {
        for (InMemoryMutationQueue queue : owner.getMutationQueues()) {
            if (queue.hasMutationFor(key)) {
                return true;
            }
        }
        return false;
    }
}
