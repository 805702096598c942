/*
 * Unchecked exception carrying a message and a cause, each passed to a not-null parameter check
 * after construction.
 */
package com.app.core;

public final class ChainedRuntimeException extends RuntimeException {

    public ChainedRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
        Intrinsics.checkNotNullParameter(msg, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
