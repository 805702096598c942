package com.app.core;

/**
 * A Runnable (i.e. asynchronous task) that tracks execution context.
 */
abstract class TrackedRunnable implements Runnable {

    private final Context2 tracker;

    protected TrackedRunnable(Context2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        // Whatever detach returns goes back to attach in finally, so it is restored even when
        // doWork throws.
        final Context2 savedContext = tracker.detach();
        try {
            doWork();
        } finally {
            tracker.attach(savedContext);
        }
    }

    // define the "work" by extending this method
    public abstract void doWork();
}
