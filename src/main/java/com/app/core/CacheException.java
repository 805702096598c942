/*
 * Unchecked exception for cache failures whose constructors reject a null message, and in the
 * two-argument form a null cause, through Intrinsics checks made after the superclass call.
 */
package com.app.core;

public final class CacheException extends RuntimeException {
    public CacheException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
