/*
 * Runtime exception that collects a run of IOExceptions. The first error is the cause, later ones
 * are passed to SuppressedErrors.add with the first, and the most recent error is tracked
 * separately.
 */
package com.app.core;

import java.io.IOException;

public final class IoExceptionChain extends RuntimeException {
    private IOException firstError;
    private IOException lastError;

    public IoExceptionChain(IOException cause) {
        super(cause);
        firstError = cause;
        lastError = cause;
    }

    public void addError(IOException error) {
        SuppressedErrors.add(firstError, error);
        // firstError never changes after construction; only lastError moves.
        lastError = error;
    }

    public IOException getFirstError() {
        return firstError;
    }

    public IOException getLastError() {
        return lastError;
    }
}
