package com.app.core;

/**
 * Listener notified when an action view is expanded or collapsed.
 */
@Deprecated
public interface ActionViewListener {
    /**
     * Deprecated. Implementers must define both the collapse and expand callbacks.
     */
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
