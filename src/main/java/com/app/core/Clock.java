/*
 * Abstract source of current milliseconds; getSystem returns one shared instance reading
 * SystemTime, and subclasses may report other times.
 */
package com.app.core;

public abstract class Clock {

    /**
     * Created once when the class loads and returned by every getSystem call.
     */
    private static final Clock SYSTEM = new Clock() {
        @Override
        public long currentMillis() {
            return SystemTime.currentTimeMillis();
        }
    };

    protected Clock() {
    }

    public abstract long currentMillis();

    /**
     * Returns a clock that reports the system time.
     */
    public static Clock getSystem() {
        return SYSTEM;
    }

}
