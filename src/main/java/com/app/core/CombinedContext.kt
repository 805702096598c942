/*
 * Stores a coroutine context as a chain that grows to the left: each node holds one element plus
 * everything added before it in left. Because of this, fold visits the oldest element first and
 * this node's element last. get and minusKey walk from this node leftward, so the most recently
 * added element for a key is found first. equals relies on size and containsAll, which walk the
 * same chain and treat the innermost left as a single element.
 */
package com.app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
    private val size: Int
        get() {
            var cur = this
            // Counting starts at 2 for this node's element and the innermost left, so a chain of
            // two nodes gives 3.
            var size = 2
            while (true) {
                cur = cur.left as? CombinedContext ?: return size
                size++
            }
        }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!containsElement(cur.element)) return false
            // The final left is cast to a single element, so this only holds for chains whose
            // innermost left is an Element.
            cur = cur.left as? CombinedContext ?: return containsElement(cur.left as CoroutineContext.Element)
        }
    }

    private fun containsElement(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    override fun equals(other: Any?): Boolean {
        // Equal size plus every element of this being found in other means both hold the same
        // elements, whatever order they were added in.
        return this === other || other is CombinedContext && other.size == size && other.containsAll(this)
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
            var cur = this
            while (true) {
                cur.element[key]?.let { return it }
                val next = cur.left
                if (next is CombinedContext) {
                    cur = next
                } else {
                    return next[key]
                }
            }
        }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, dropping it leaves just left, and left is not searched for
        // the key.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps the same instance, and if only this
            // element remains it is returned without a wrapper node.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) {
                element.toString()
            } else {
                "$acc, $element"
            }
        } + "]"
    }
}
