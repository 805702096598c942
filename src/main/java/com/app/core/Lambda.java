package com.app.core;

/** Base of the app's lambda classes: kotlin.jvm.internal.Lambda under the app's name. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
