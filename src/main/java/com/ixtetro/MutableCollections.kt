package com.ixtetro

/**
 * Adds all elements of the given [elements] to [collection].
 */
public fun <T> addAllTo(collection: MutableCollection<in T>, elements: Iterable<T>): Boolean {
    // Collections go through a single addAll. Other iterables are added one by one, returning true
    // if any add changed the collection.
    if (elements is Collection) return collection.addAll(elements)
    var result = false
    for (item in elements) {
        if (collection.add(item)) {
            result = true
        }
    }
    return result
}

private fun <T> MutableIterable<T>.filterInPlace(p: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    var result = false
    val iterator = iterator()
    while (iterator.hasNext()) {
        // With predicateResultToRemove true, matching elements go. With false, only matching
        // elements stay.
        if (p(iterator.next()) == predicateResultToRemove) {
            iterator.remove()
            result = true
        }
    }
    return result
}

/**
 * Appends all elements of the given [elements] array to [collection].
 */
public fun <T> addAllTo(collection: MutableCollection<in T>, elements: Array<out T>): Boolean {
    return collection.addAll(elements.asList())
}

private fun <T> MutableList<T>.filterInPlace(p: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    // Lists without fast indexed access use the iterator removal instead.
    if (this !is RandomAccess) {
        // the cast selects the iterator-based overload
        return (this as MutableIterable<T>).filterInPlace(p, predicateResultToRemove)
    }
    // Kept elements shift to the front, then the tail is cut from the end. For example, removing
    // evens from [1,2,3,4] gives [1,3,3,4], then drops indices 3 and 2.
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
        val element = this[readIndex]
        if (p(element) == predicateResultToRemove) {
            continue
        }
        if (writeIndex != readIndex) {
            this[writeIndex] = element
        }
        writeIndex++
    }
    if (writeIndex < size) {
        for (removeIndex in lastIndex downTo writeIndex) {
            removeAt(removeIndex)
        }
        return true
    }
    return false
}

/**
 * Removes all elements from this [MutableList] that match the given [predicate].
 *
 * @return `true` if any elements were removed.
 */
public fun <T> MutableList<T>.removeAll(predicate: (T) -> Boolean): Boolean {
    return filterInPlace(predicate, true)
}
