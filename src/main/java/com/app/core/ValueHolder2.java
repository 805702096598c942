/*
 * Wraps one int, set at construction and readable through getValue.
 */
package com.app.core;

public final class ValueHolder2 {
    private final int value;

    public ValueHolder2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
