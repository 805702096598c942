/*
 * Provides one shared instance through INSTANCE, and the private constructor prevents any other.
 */
package com.app.core;

public final class Singleton {

    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }
}
