/*
 * Mutable int holder implementing Shape; the value starts at 0.
 */
package com.app.core;

public class IntValueHolder implements Shape {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
