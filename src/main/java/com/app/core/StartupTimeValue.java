/*
 * Holds the three clock readings behind StartupTime as a value type. equals reads the other object
 * through the StartupTime accessors, so it matches any StartupTime with the same three numbers.
 * hashCode folds each long into one int, so equal readings give equal hashes.
 */
package com.app.core;

final class StartupTimeValue extends StartupTime {

    private final long epochMillis;
    private final long elapsedRealtime;
    private final long uptimeMillis;

    StartupTimeValue(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTime) {
            StartupTime that = (StartupTime) o;
            return (this.epochMillis == that.epochMillis())
                    && (this.elapsedRealtime == that.elapsedRealtime())
                    && (this.uptimeMillis == that.uptimeMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long contributes the xor of its high and low 32 bits and is mixed in after a
        // multiply by 1000003; the final cast keeps the low 32 bits.
        long h$ = 1;
        h$ *= 1000003;
        h$ ^= (epochMillis >>> 32) ^ epochMillis;
        h$ *= 1000003;
        h$ ^= (elapsedRealtime >>> 32) ^ elapsedRealtime;
        h$ *= 1000003;
        h$ ^= (uptimeMillis >>> 32) ^ uptimeMillis;
        return (int) h$;
    }

    @Override
    public long elapsedRealtime() {
        return elapsedRealtime;
    }

    @Override
    public long epochMillis() {
        return epochMillis;
    }

    @Override
    public long uptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public String toString() {
        return "StartupTime{"
                + "epochMillis=" + epochMillis
                + ", elapsedRealtime=" + elapsedRealtime
                + ", uptimeMillis=" + uptimeMillis
                + "}";
    }

}
