/*
 * Contract for anything that reports a timestamp as a long value.
 */
package com.app.core;

public interface TimestampSource {
    long getTimestamp();
}
