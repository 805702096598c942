/*
 * Returns its argument unchanged, throwing a message-less NullPointerException when it is null.
 */
package com.app.core;

public final class Preconditions4 {
    public static <T> T requireNonNull(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException();
    }
}
