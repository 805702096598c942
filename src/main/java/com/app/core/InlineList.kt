package com.app.core

// The holder is null, a single element, or an ArrayList of elements
internal class InlineList<E> {
    companion object {
        inline fun box(accumulator: Any? = null): Any? = accumulator

        /**
         * Null becomes the element itself; a second element promotes the holder to a list that
         * keeps insertion order.
         */
        inline fun add2(accumulator: Any?, element: Any?): Any? {
            if (accumulator == null) return element
            if (accumulator !is ArrayList<*>) {
                val list = ArrayList<Any?>(4)
                list.add(accumulator)
                list.add(element)
                return box(list)
            }
            (accumulator as ArrayList<Any?>).add(element)
            return box(accumulator)
        }
    }
}
