/*
 * Passes an error and its context to each registered handler in turn, wrapping any handler failure
 * with the original error and propagating it, then attaches the context to the error as a
 * suppressed diagnostic and propagates the error.
 */
package com.app.core;

import java.util.Iterator;

public final class ErrorDispatcher {
    public static final void dispatchError(ErrorContext event, Throwable error) {
        Iterator<ErrorHandler> it = ErrorHandlers.all().iterator();

        while (it.hasNext()) {
            ErrorHandler listener = it.next();

            try {
                listener.handleError(event, error);
            } catch (Throwable handlerFailure) {
                Throwable sub = handlerFailure;
                // Wrapping keeps both the original error and the handler's own failure in what
                // gets propagated.
                ErrorHandlers.propagate(HandlerFailures.wrap(error, sub));
            }
        }

        // Attaching the context is best effort only
        try {
            ThrowableUtils.addSuppressedSafely(error, new ContextDiagnostic(event));
        } catch (Throwable ignored) {
        }

        // The original error goes out only after the handler loop and the diagnostic step.
        ErrorHandlers.propagate(error);
    }
}
