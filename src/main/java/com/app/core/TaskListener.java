package com.app.core;

/** What an AbstractCacheTask tells its owner: its task item changed (progress or state), or it failed. */
public interface TaskListener {
    void onChanged();

    void onError(Exception e);
}
