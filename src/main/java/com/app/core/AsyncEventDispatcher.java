/*
 * Delivers events on an executor thread, one queue drainer at a time. post wraps the subscription
 * and event in a PendingEvent and queues it, and starts run on the dispatcher's executor when no
 * drainer is active. run hands each queued event to dispatcher.invokeSubscriber and stops once the
 * queue stays empty.
 */
package com.app.core;

import java.util.logging.Level;

final class AsyncEventDispatcher implements Runnable, EventPoster {

    private final EventBus2 dispatcher;
    private final PendingEventQueue queue;
    /**
     * Set and cleared under the lock on this, so post schedules a new run only when no drainer is
     * active.
     */
    private volatile boolean running;

    AsyncEventDispatcher(EventBus2 dispatcher) {
        this.dispatcher = dispatcher;
        this.queue = new PendingEventQueue();
    }

    @Override
    public void post(EventSubscription subscription, Object event) {
        PendingEvent pending = PendingEvent.obtain(subscription, event);

        // Enqueueing and the running check share the lock used by run's final empty check, so an
        // event posted while the drainer is quitting is either seen by that check or starts a new
        // drainer.
        synchronized (this) {
            queue.enqueue(pending);
            if (!running) {
                running = true;
                dispatcher.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits up to 1000, in the unit PendingEventQueue uses, before treating the queue
                // as quiet.
                PendingEvent pending = queue.poll(1000);
                if (pending == null) {
                    synchronized (this) {
                        pending = queue.poll();
                        if (pending == null) {
                            running = false;
                            return;
                        }
                    }
                }

                // Events are delivered one at a time on this thread, in the order poll returns
                // them.
                dispatcher.invokeSubscriber(pending);
            }
        } catch (InterruptedException e) {
            // Interruption ends the loop and may leave events queued; the finally clears running
            // so the next post schedules a fresh run.
            dispatcher.getLogger().log(Level.WARNING,
                    Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            running = false;
        }
    }

}
