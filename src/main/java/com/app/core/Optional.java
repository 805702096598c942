/*
 * Abstract optional value with two factories. absent delegates to Absent, and of rejects null
 * through NullChecks before wrapping the value in PresentOptional.
 */
package com.app.core;

import java.io.Serializable;

public abstract class Optional<T> implements Serializable {
    public abstract T get();

    public abstract boolean isPresent();

    Optional() {
    }

    public static <T> Optional<T> absent() {
        return Absent.withType();
    }

    public static <T> Optional<T> of(T t) {
        return new PresentOptional<>(NullChecks.checkNotNull(t));
    }
}
