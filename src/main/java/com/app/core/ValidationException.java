/*
 * Unchecked exception that requires a non-null message and a non-null cause.
 */
package com.app.core;

public final class ValidationException extends RuntimeException {

    public ValidationException(String str, Throwable th) {
        super(str, th);
        // These checks run after super, so a null argument has already been passed to
        // RuntimeException before it is rejected here.
        Intrinsics.checkNotNullParameter(str, "message");
        Intrinsics.checkNotNullParameter(th, "cause");
    }
}
