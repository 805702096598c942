/*
 * Kotlin suspend-style store: each call takes a continuation and returns an Object result.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

public interface AsyncStore<T> {
    Object contains(T value, Continuation<? super Boolean> continuation);

    Object clear(Continuation<? super Unit> continuation);

    Object fetch(T value, Continuation<? super T> continuation);
}
