package com.app.core;

/**
 * Pairs a value with an {@link Operation}.
 */
public class ValueHolder3 <T>{


    /**
     * Both fields are final and are stored without null checks.
     */
    public final T value;
    public final Operation op;

    public ValueHolder3(T value, Operation op) {
        this.value = value;
        this.op = op;
    }

}
