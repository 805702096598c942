package com.app.core

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

/**
 * A context element that wraps continuations. A context holds at most one, stored under the
 * companion Key.
 */
interface DispatcherInterceptor : CoroutineContext.Element {

    /**
     * The key that identifies the interceptor in a context.
     */
    companion object Key : CoroutineContext.Key<DispatcherInterceptor>

    /**
     * Wraps [continuation] so that its execution goes through this interceptor.
     */
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Called when a continuation returned by [interceptContinuation] is no longer needed.
     */
    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /**
     * A polymorphic key matches this element when it covers this element's key. Any other key
     * matches only the companion Key itself.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Polymorphic keys match this element when they cover its key
        if (key is AbstractCoroutineContextKey<*, *>) {
            return getPolymorphicElement(key)
        }
        return if (Key === key) this as E else null
    }

    /**
     * Removing this element's own key leaves nothing, because the element alone is the whole
     * context.
     */
    @OptIn(ExperimentalStdlibApi::class)
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return minusPolymorphicKey(key)
        }
        return if (Key === key) EmptyCoroutineContext else this
    }

}
