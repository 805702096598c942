package com.app.core;

import java.util.concurrent.TimeUnit;

/**
 * An object that measures elapsed time in nanoseconds.
 *
 * <p>Starting a stopwatch that is already running is an error.
 *
 * <p><b>Note:</b> This class is not thread-safe.
 */
public final class Stopwatch {
    private final Clock ticker;
    private boolean isRunning;
    private long elapsedNanos;
    private long startTick;

    Stopwatch() {
        this.ticker = Clock.getSystem();
    }

    /**
     * Starts the stopwatch; it must not already be running.
     *
     * @return this {@code Stopwatch} instance
     */
    public Stopwatch start() {
        // Starting again would overwrite startTick and lose the time measured so far.
        Preconditions3.checkState(!this.isRunning, "This stopwatch is already running.");
        this.isRunning = true;
        this.startTick = this.ticker.currentNanos();
        return this;
    }

    /**
     * Resets the stopwatch to {@code elapsed=0, isRunning=false}.
     *
     * @return this {@code Stopwatch} instance
     */
    public Stopwatch reset() {
        // Clears running state too, so later reads return 0 until start is called again.
        this.elapsedNanos = 0L;
        this.isRunning = false;
        return this;
    }

    private static String unitSymbol(TimeUnit unit) {
        switch (unit) {
            case DAYS:
                return "d";
            case HOURS:
                return "h";
            case MINUTES:
                return "min";
            case SECONDS:
                return "s";
            case MILLISECONDS:
                return "ms";
            case MICROSECONDS:
                return "\u03bcs"; // μs
            case NANOSECONDS:
                return "ns";
            default:
                // Unreachable while every TimeUnit constant has a case above.
                throw new AssertionError();
        }
    }

    /**
     * Picks the largest unit holding at least one whole unit, e.g. 90,000,000,000 ns has 1 whole
     * minute, so MINUTES.
     */
    private static TimeUnit bestUnit(long nanos) {
        if (TimeUnit.DAYS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.DAYS;
        }
        if (TimeUnit.HOURS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.HOURS;
        }
        if (TimeUnit.MINUTES.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MINUTES;
        }
        if (TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.SECONDS;
        }
        if (TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MILLISECONDS;
        }
        if (TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MICROSECONDS;
        }
        return TimeUnit.NANOSECONDS;
    }

    /**
     * Returns the current elapsed time shown on this stopwatch, formatted using the most
     * appropriate unit and followed by that unit's symbol.
     */
    @Override
    public String toString() {
        long nanos = elapsedNanos();

        TimeUnit unit = bestUnit(nanos);
        // Double division keeps the fraction: 90,000,000,000 / 60,000,000,000 gives 1.5 in
        // minutes.
        double value = (double) nanos / TimeUnit.NANOSECONDS.convert(1, unit);

        return SystemTime.format(value) + " " + unitSymbol(unit);
    }

    public static Stopwatch create() {
        return new Stopwatch();
    }

    private long elapsedNanos() {
        // While running, the live span since startTick is added to the stored total.
        return isRunning ? ticker.currentNanos() - startTick + elapsedNanos : elapsedNanos;
    }
    
    public long elapsed(TimeUnit desiredUnit) {
        // TimeUnit.convert truncates, so 1,999 ms requested in SECONDS returns 1.
        return desiredUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }
}
