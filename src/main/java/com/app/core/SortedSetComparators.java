/*
 * Comparator helpers. One returns a sorted set's comparator, or i12.OooO0OO() when comparator() is
 * null, which means natural ordering. hasEqualComparator tests whether an Iterable's ordering
 * equals a given comparator.
 */
package com.app.core;

import java.util.Comparator;
import java.util.SortedSet;

final class SortedSetComparators {
    public static <E> Comparator<? super E> comparatorOrNaturalOrder(SortedSet<E> sortedSet) {
        Comparator<? super E> comparator = sortedSet.comparator();
        return comparator == null ? i12.OooO0OO() : comparator;
    }

    public static boolean hasEqualComparator(Comparator<?> comparator, Iterable<?> set) {
        y82.OooOOOO(comparator);
        y82.OooOOOO(set);
        Comparator<?> comparator2;
        // Only a SortedSet or a q33 supplies an ordering here; any other Iterable returns false
        // even if its elements happen to be sorted.
        if (set instanceof SortedSet) {
            comparator2 = comparatorOrNaturalOrder((SortedSet<Object>) ((SortedSet<?>) set));
        } else if (set instanceof q33) {
            comparator2 = ((q33) set).comparator();
        } else {
            return false;
        }
        return comparator.equals(comparator2);
    }
}
