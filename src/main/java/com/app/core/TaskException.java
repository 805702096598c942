/*
 * Unchecked exception carrying a message and, optionally, its underlying Throwable.
 */
package com.app.core;

public class TaskException extends RuntimeException {

    public TaskException(String cause) {
        super(cause);
    }
    public TaskException(String cause, Throwable e) {
        super(cause, e);
    }
}
