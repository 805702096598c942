package com.app.core;

/**
 * Immutable holder for one int, fixed at construction.
 */
public final class IntWrapper {
    private final int value;
    public IntWrapper(int value) {
        this.value = value;
    }

    /** Returns the value contained in this primitive wrapper. */
    public final int getValue() {
        return value;
    }
}
