package com.app.core;

/**
 * The outcome of a call kept as one object: the value itself on success, or the Failure that
 * ThrowableMapper.map made of the error.
 */
public final class ResultHolder2 {

    public static class Factory {
    }

    public static final class Companion extends Factory {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    /** What a failed call leaves: the error it threw. */
    public static final class Failure implements java.io.Serializable {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }

    private ResultHolder2() {
    }

    public static Object of(Object value) {
        return value;
    }

    public static Object wrap(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
