package com.app.core;

/**
 * A component that can be started.
 */
public interface Startable {
    /**
     * Begins the component's work; takes no input and returns nothing.
     */
    void start();
}
