/*
 * Lifecycle callback whose start, stop and destroy handlers all do nothing.
 */
package com.app.core;

class NoOpLifecycleObserver implements LifecycleCallback {

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}
}
