/*
 * IllegalStateException subtype that only adds a constructor taking a message.
 */
package com.app.core;

public final class StateException extends IllegalStateException {

    public StateException(String message) {
        super(message);
    }
}
