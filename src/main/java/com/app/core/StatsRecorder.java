/*
 * Accumulates transport counters for requests, retries, successes, failures and received bytes,
 * each paired with timestamps read from a clock. Instances come from a Factory that fixes the
 * clock, or from the public constructor, which uses the system clock. Completions go to a separate
 * counter object, and the last completion time is volatile.
 */
package com.app.core;

public final class StatsRecorder {
    /**
     * This shared factory uses the system clock and is what getFactory returns.
     */
    private static final Factory DEFAULT_FACTORY = new Factory(Clock2.SYSTEM);
    private long bytesReceived;
    private final Clock2 clock;
    private long retryCount;
    private volatile long lastCompletionMillis;
    private long lastRequestMillis;
    private long lastStartMillis;
    private Listener listener;
    private long failureCount = 0;
    private long requestCount = 0;
    private long successCount = 0;
    private final Counter counter = TransportFactory.create();

    public interface Listener {
    }

    public static final class Factory {
        private final Clock2 clock;

        public Factory(Clock2 clock) {
            this.clock = clock;
        }

        public StatsRecorder create() {
            return new StatsRecorder(this.clock);
        }
    }

    public static Factory getFactory() {
        return DEFAULT_FACTORY;
    }

    public void recordBytes(int i) {
        // Zero bytes leaves both the total and the timestamp unchanged.
        if (i == 0) {
            return;
        }
        this.bytesReceived += i;
        // The stored value is clock.nanoTime(), as in every timestamp field here, so it only
        // compares with other readings of the same clock.
        this.lastStartMillis = this.clock.nanoTime();
    }

    public void recordCompletion() {
        this.counter.add(1L);
        this.lastCompletionMillis = this.clock.nanoTime();
    }

    public void recordRequest() {
        this.requestCount++;
        this.lastRequestMillis = this.clock.nanoTime();
    }

    public void recordRetry() {
        this.retryCount++;
    }

    public void recordSuccess(boolean z) {
        // Each call increments exactly one counter: true counts a success, false a failure.
        if (z) {
            this.successCount++;
        } else {
            this.failureCount++;
        }
    }

    public void setListener(Listener listener) {
        this.listener = Guards.checkNotNull(listener);
    }

    public StatsRecorder() {
        this.clock = Clock2.SYSTEM;
    }

    private StatsRecorder(Clock2 clock) {
        this.clock = clock;
    }
}
