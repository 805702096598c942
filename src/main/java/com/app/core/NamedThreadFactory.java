/*
 * Creates threads for executors. Each newThread call takes the next value of the inherited
 * AtomicLong, so names are unique per factory, and applies the configured priority. A flag chooses
 * between a plain Thread and the NamedThread subclass.
 */
package com.app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory creating daemon threads named by a prefix and a running counter.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    final String namePrefix;
    final int priority;
    final boolean useCustomThread;

    public NamedThreadFactory(String namePrefix) {
        // Priority 5 equals Thread.NORM_PRIORITY; the custom thread class is off by default.
        this(namePrefix, 5, false);
    }

    public NamedThreadFactory(String namePrefix, int priority) {
        this(namePrefix, priority, false);
    }

    public NamedThreadFactory(String namePrefix, int priority, boolean useCustomThread) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet is atomic, so concurrent calls never reuse a number. The first thread
        // from prefix "pool" is named "pool-1".
        String name = namePrefix + '-' + incrementAndGet();
        Thread thread;
        if (useCustomThread) {
            thread = new com.app.core.NamedThreadFactory.NamedThread(runnable, name);
        } else {
            thread = new Thread(runnable, name);
        }
        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + namePrefix + "]";
    }

    static final class NamedThread extends Thread {
        NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }
}
