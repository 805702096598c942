package com.app.core

import kotlin.coroutines.coroutineContext

internal class SharedFlowCollector<T>(
    private var action: suspend (FlowCollector<T>) -> Unit,
    private var source: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        source.emit(value)
    }

    // Runs the subscription action, then the one of a wrapped collector of the same kind.
    suspend fun onSubscription() {
        val result = SubscribedFlowCollector(source, coroutineContext)
        try {
            action(result)
            } finally {
                // Released even when the action throws.
                result.release()
            }
        // Walks down a chain of nested SharedFlowCollectors and stops at the first collector of
        // another kind. A throwing action ends the walk early.
        source.let {
            if (it !is SharedFlowCollector<*>) return
            it.onSubscription()
        }
    }

}
