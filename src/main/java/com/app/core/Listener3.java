/*
 * Interface for registering and unregistering LifecycleCallbacks instances.
 */
package com.app.core;

public interface Listener3 {
    void addListener(LifecycleCallbacks lifecycleCallbacks);

    void removeListener(LifecycleCallbacks lifecycleCallbacks);
}
