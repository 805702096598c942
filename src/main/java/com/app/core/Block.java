/*
 * Single-method contract that takes a state machine and a continuation and returns an untyped
 * Object.
 */
package com.app.core;

public interface Block<T> {

    Object invoke(ObjectComparator<? super T, ? super CoroutineResult<? super T>, ?> statemachine,
            CoroutineResult<? super T> continuation);
}
