/*
 * Lets several threads record errors into one shared AtomicReference until the TERMINATED marker
 * is swapped in; after that, further errors are refused. addThrowable merges successive errors
 * into a CompositeException, and terminate takes out whatever was collected. wrapOrThrow turns a
 * Throwable into a RuntimeException for rethrowing and lets Error propagate directly.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    /**
     * Shared sentinel compared by identity; because fillInStackTrace returns this, no stack trace
     * is captured when it is created.
     */
    public static final Throwable TERMINATED = new TerminatedException();

    static final class TerminatedException extends Throwable {
        TerminatedException() {
            super("No further exceptions");
        }

        @Override // java.lang.Throwable
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    /**
     * Retries the compare-and-set until no other thread changed the reference between read and
     * write. Example: from null, error A stores A, then error B stores CompositeException(A, B).
     * Returns false once terminated.
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable error) {
        Throwable current;
        Throwable combined;
        do {
            current = atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            if (current == null) {
                combined = error;
            } else {
                combined = new CompositeException(current, error);
            }
        } while (!atomicReference.compareAndSet(current, combined));
        return true;
    }

    /**
     * Returns the errors gathered before termination, or TERMINATED itself if already terminated;
     * the first read skips a needless write in that case.
     */
    public static <T> Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable current = atomicReference.get();
        Throwable terminated = TERMINATED;
        return current != terminated ? atomicReference.getAndSet(terminated) : current;
    }

    /**
     * Error instances are thrown here rather than returned, and checked throwables are wrapped.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (!(error instanceof Error)) {
            if (error instanceof RuntimeException) {
                return (RuntimeException) error;
            }
            return new RuntimeException(error);
        }
        throw ((Error) error);
    }
}
