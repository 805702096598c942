/*
 * Singleton marker object whose private constructor leaves INSTANCE as its only instance.
 */
package com.app.core;

public final class Sentinel3 {
    public static final Sentinel3 INSTANCE = new Sentinel3();

    private Sentinel3() {
    }
}
