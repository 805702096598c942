/*
 * Immutable value holding how many milliseconds to wait before the next request, with equality
 * decided by that wait alone.
 */
package com.app.core;

final class LogResponse extends Response {
    private final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any Response, not only LogResponse, so different subclasses with equal waits
        // compare equal.
        if (obj instanceof Response) {
            Response other = (Response) obj;
            return nextRequestWaitMillis == other.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = nextRequestWaitMillis;
        // Folds the long's high and low 32 bits together, as Long.hashCode does, then XORs with
        // 1000003.
        return 1000003 ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }
}
