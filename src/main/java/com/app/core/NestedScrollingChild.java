package com.app.core;

/**
 * Implemented by views that take part in nested scrolling.
 */
public interface NestedScrollingChild {
    /**
     * Return whether this scrolling child is currently configured to nest scroll.
     *
     * @return true if nested scrolling is enabled
     */
    boolean isNestedScrollingEnabled();

    /**
     * Stop a current nested scrolling operation.
     */
    void stopNestedScroll();
}
