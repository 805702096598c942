package com.app.core;

public final class ChainedException extends RuntimeException {
    public ChainedException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.OooO0o(message, "message");
        Intrinsics.OooO0o(cause, "cause");
    }
}
