/*
 * Defines a marker object and unwraps a list entry to its node, taking removedValue out of
 * RemovedEntry wrappers.
 */
package com.app.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

val CONDITION_FALSE: Any = BracketedString("CONDITION_FALSE")

fun toNode(value: Any?): LockFreeLinkedListNode {
    val removed = value as? RemovedEntry
    val node = removed?.removedValue
    return node ?: value as LockFreeLinkedListNode
}
