package com.app.core;

/**
 * Turns an error into the failure value that ResultHolder2 holds.
 */
public final class ThrowableMapper {
    private ThrowableMapper() {
    }

    public static Object map(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new ResultHolder2.Failure(exception);
    }
}
