package com.app.core;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextDispatcher {
    private final Set<ContextCallback2> listeners = new CopyOnWriteArraySet<>();
    private volatile Context context;

    public void addListener(ContextCallback2 listener) {
        /* Add a listener to the set, and immediately register it with the current context if available */
        if (context != null) {
            /* If the context is already initialized, forward it to the new listener */
            listener.init(context);
        }
        // A listener already in the set is not added twice, but init above still runs for it
        // again.
        listeners.add(listener);
    }

    public void attachContext(Context context) {
        /* Store context and forward it to all currently registered listeners */
        this.context = context;
        // CopyOnWriteArraySet iterates a snapshot, so listeners added during this loop are not
        // visited here.
        for (ContextCallback2 contextCallback : listeners) {
            /* Provide context to each listener */
            contextCallback.init(context);
        }
    }

    public void detachContext() {
        /* Clear the stored context reference */
        this.context = null;
    }
}
