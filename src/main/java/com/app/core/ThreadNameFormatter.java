/*
 * Formats a thread as the text "Thread: " followed by its name.
 */
package com.app.core;

/**
 * 简单的Thread: $threadName
 */
public class ThreadNameFormatter implements ThreadFormatter {
    @Override
    public String format(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
