/*
 * Delivers posted events on a given Looper's thread in batches, each limited to a time budget.
 * Producers call enqueue from any thread. It queues the post and sends at most one handler message
 * while a drain is pending. handleMessage then polls and invokes posts until the queue is empty or
 * the budget runs out. When the budget runs out, it posts itself again so other messages on the
 * looper can run.
 */
package com.app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 把事件发送到 {@link EventBus} 并且具有线程中限制的执行时间
 *
 */
public class EventHandler extends Handler implements Poster {


    private final EventBus dispatcher;
    private final int maxDurationMs;

    private final PendingPostQueue queue;

    /**
     * True while a handler message is pending or a drain is running; enqueue and the final empty
     * check read and write it under the lock on this.
     */
    private boolean  scheduled;

    public EventHandler(EventBus dispatcher, Looper looper, int maxDurationMs) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxDurationMs = maxDurationMs;
        queue = new PendingPostQueue();
    }


    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // Only the first post after an idle period sends a message; later posts join the queue
            // that the pending drain will reach.
            if (!scheduled) {
                scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // Re-polling under the same lock enqueue uses closes a gap: a post added after
                    // the unlocked poll would otherwise find scheduled still true, send nothing,
                    // and sit in the queue.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }
                dispatcher.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // E.g. with maxDurationMs 10 and subscribers taking 4 ms each, elapsed time
                // reaches 12 after the third, so the drain re-posts itself and yields the thread.
                if (timeInMethod >= maxDurationMs) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Leaves scheduled true only when a follow-up message was sent; if a subscriber
            // throws, it is cleared so the next enqueue sends a new message.
            scheduled = rescheduled;
        }
    }
}
