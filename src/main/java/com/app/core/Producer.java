/*
 * Declares one method, produce, taking a coroutine ProducerScope and a Continuation.
 */
package com.app.core;

import kotlinx.coroutines.channels.ProducerScope;
import kotlin.coroutines.Continuation;

public interface Producer<T> {

    Object produce(
            ProducerScope scope, Continuation<? super T> continuation);
}
