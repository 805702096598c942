/*
 * Wraps the upstream flow in a new flow; each collect subscribes upstream once and runs every
 * value through a one-way switch, so the predicate stops being called after its first false
 * result.
 */
package com.app.core

import kotlin.jvm.internal.Ref

// Skips values while the predicate holds, then passes every later value through
fun <T> Flow<T>.dropWhile(predicate: suspend (T) -> Boolean): Flow<T> {
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // A fresh flag per collect call, so every new collector starts out dropping again.
            val flag = Ref.BooleanRef()
            this@dropWhile.collect(object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    if (flag.element) {
                        collector.emit(value)
                        return
                    }
                    if (predicate(value)) {
                        return
                    }
                    flag.element = true
                    collector.emit(value)
                }
            })
        }
    }
}
