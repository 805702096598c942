/*
 * Unchecked exception carrying a message and an optional cause, so callers need not declare it.
 */
package com.app.core;

public final class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

}
