/*
 * Provides one shared ValueHolder holding null, reachable only through the static field.
 */
package com.app.core;

final class EmptyResult extends ValueHolder<Object> {
    private EmptyResult() {
        super(null);
    }

    public static final EmptyResult instance = new EmptyResult();
}
