package com.app.core;

/**
 * Holds no listener state: a listener is started when it is added, and removeListener ignores its
 * argument.
 */
class LifecycleAdapter implements Listener3 {
    @Override
    public void addListener(LifecycleCallbacks callbacks) {
        callbacks.onStart();
    }

    @Override
    public void removeListener(LifecycleCallbacks callbacks) {
    }
}
