package com.app.core;

/** Thrown by MultiTypeAdapter for an item whose class has no registered binder. */
public class UnregisteredTypeException extends RuntimeException {
    public UnregisteredTypeException(Class<?> cls) {
        super("Have you registered the " + cls.getName() + " type and its binder to the adapter or types?");
    }
}
