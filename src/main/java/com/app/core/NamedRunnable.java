/*
 * Runs execute with the current thread renamed to a name formatted once at construction, and
 * restores the previous name in finally even if execute throws.
 */
package com.app.core;

public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = StringUtil.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
