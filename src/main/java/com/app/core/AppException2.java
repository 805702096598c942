/*
 * Unchecked exception with a message and, optionally, a wrapped cause.
 */
package com.app.core;

public class AppException2 extends RuntimeException {

    public AppException2(String message) {
        super(message);
    }

    public AppException2(String message, Throwable cause) {
        super(message, cause);
    }
}
