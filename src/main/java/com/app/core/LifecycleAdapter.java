package com.app.core;

/**
 * Holds no listener state, and addListener ignores its argument.
 */
class LifecycleAdapter implements Listener3 {
    @Override
    public void addListener(LifecycleCallbacks callbacks) {
    }

    @Override
    public void removeListener(LifecycleCallbacks callbacks) {
        callbacks.onStart();
    }
}
