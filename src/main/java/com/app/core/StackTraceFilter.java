/*
 * Maps a stack trace array to a filtered stack trace array.
 */
package com.app.core;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
