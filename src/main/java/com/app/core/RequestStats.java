/*
 * Counts uses in three counters built by TransportFactory and stamps the latest use with an
 * injected clock. FACTORY builds instances on the system clock.
 */
package com.app.core;

final class RequestStats {
    static final Factory FACTORY = new Factory() {
        @Override
        public RequestStats create() {
            return new RequestStats(Clock2.SYSTEM);
        }
    };

    private final Clock2 clock;

    /**
     * volatile so a time written by markUsed on one thread is seen by other threads.
     */
    private volatile long lastUsedTime;
    private final Counter requestCount = TransportFactory.create();
    private final Counter foregroundCount = TransportFactory.create();
    private final Counter backgroundCount = TransportFactory.create();


    RequestStats(Clock2 clock) {
        this.clock = clock;
    }

    /**
     * Each call adds one to exactly one of the two counters; requestCount moves only through
     * markUsed.
     */
    public void recordUse(boolean isInBackground) {
        if (isInBackground) {
            backgroundCount.add(1L);
        } else {
            foregroundCount.add(1L);
        }
    }

    public void markUsed() {
        requestCount.add(1L);
        lastUsedTime = clock.nanoTime();
    }

    public interface Factory {
        RequestStats create();
    }
}
