/*
 * Exposes one shared instance through INSTANCE, and the private constructor blocks any other.
 */
package com.app.core;

public final class Utils {

    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }
}
