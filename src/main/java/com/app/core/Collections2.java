/*
 * Static Java entry points to Kotlin's collection helpers, so Java callers get Kotlin list, set
 * and sort behaviour without naming CollectionsKt. The methods share no state and can be called in
 * any order.
 */
package com.app.core;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/** The Kotlin collection functions the app's classes call; each hands on to kotlin.collections.CollectionsKt. */
public final class Collections2 {
    private Collections2() {
    }

    /**
     * Goes straight to the list's own indexOf: the match uses equals, and an absent element gives
     * -1.
     */
    public static <T> int indexOf(List<? extends T> list, T element) {
        return list.indexOf(element);
    }

    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static <T> List<T> singletonList(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOf(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static <T> HashSet<T> toHashSet(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toHashSet(iterable);
    }

    /**
     * Gives the collection's size when the iterable is a Collection, otherwise defaultSize; for
     * example, a plain Iterable with defaultSize 10 gives 10.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * Sorts the list in place, in the comparator's order.
     */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
