/*
 * Base store whose operations do nothing: lookups return the shared EMPTY_ENTRY, the timestamp
 * stays MIN_TIMESTAMP and writes are discarded.
 */
package com.app.core;

public class TimedEntryStore {
    static final TimedEntry EMPTY_ENTRY = new TimedEntry("", Long.MIN_VALUE);
    static final ElapsedHolder MIN_TIMESTAMP = new ElapsedHolder(Long.MIN_VALUE);

    /**
     * Construction succeeds only when given the EMPTY_ENTRY instance itself, compared by
     * reference. Any other entry, even an equal one, throws AssertionError.
     */
    protected TimedEntryStore(TimedEntry entry) {
        if (entry != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }

    /**
     * Ignores both arguments and returns the same shared entry every time.
     */
    protected TimedEntry getEntry(String key, long timeStamp) {
        return EMPTY_ENTRY;
    }

    protected void putEntry(String key, TimedEntry entry) {
    }

    protected void setTimestamp(ElapsedHolder elapsedHolder) {
    }

    protected ElapsedHolder getTimestamp() {
        return MIN_TIMESTAMP;
    }

    protected void replaceEntry(String key, TimedEntry entry) {
    }

    protected void removeEntry(String key) {
    }

    protected void clearEntry(String key) {
    }

    protected void updateEntry(String key, TimedEntry entry) {
    }

}
