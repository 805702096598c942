/*
 * Runs the inherited entry action, then lowers the entry's reference count by one.
 */
package com.app.core;

public class RefCountReleaser extends EntryAction {
    @Override
    public void apply(CacheEntry entry) {
        super.apply(entry);
        entry.refCount--;
    }

    public RefCountReleaser(CacheHolder cache) {
        super(cache);
    }
}
