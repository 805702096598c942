/*
 * Implements an immutable sorted set over a sorted frozen list and a comparator. Floor, ceiling,
 * lower, higher and the head, tail and sub sets all reduce to binary searches through floorIndex
 * and ceilingIndex. Subsets wrap subList ranges of the same list. Equality and containsAll walk
 * both sides together when the other collection is sorted by an equal comparator, and otherwise
 * fall back to checking each element.
 */
package com.app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

final class ListBackedSortedSet<E> extends FrozenSortedSet<E> {
    static final ListBackedSortedSet<Comparable> NATURAL_EMPTY = new ListBackedSortedSet<>(FrozenList.empty(), Orderings.natural());
    /**
     * Must be sorted by elementComparator without duplicates, because every binary search in this
     * class depends on that order.
     */
    final transient FrozenList<E> elements;

    ListBackedSortedSet(FrozenList<E> list, Comparator<? super E> comparator) {
        super(comparator);
        this.elements = list;
    }

    @Override
    FrozenSortedSet<E> createDescendingSet() {
        Comparator reverseOrder = Collections.reverseOrder(elementComparator);
        // An empty set maps to the empty form. Otherwise the list is reversed and paired with the
        // reversed comparator, so the new set is still sorted by its own comparator.
        return isEmpty() ? FrozenSortedSet.emptySet(reverseOrder) : new ListBackedSortedSet<>(this.elements.reverse(), reverseOrder);
    }

    @Override
    public ReadOnlyIterator<E> descendingIterator() {
        return this.elements.reverse().elementIterator();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        if (size() != set.size()) {
            return false;
        }
        // The sizes are equal and this set is empty, so both sets are empty.
        if (isEmpty()) {
            return true;
        }
        // Under the same comparator, two equal sets must match element by element in order, so one
        // parallel walk decides equality in linear time.
        if (SortedSetComparators.hasEqualComparator(elementComparator, set)) {
            Iterator it = set.iterator();
            try {
                ReadOnlyIterator<E> ownIterator = elementIterator();
                while (ownIterator.hasNext()) {
                    E next = ownIterator.next();
                    Object next2 = it.next();
                    // A null element, or a pair that does not compare as 0, ends the walk as
                    // unequal.
                    if (next2 == null || unsafeCompare(next, next2) != 0) {
                        return false;
                    }
                }
                return true;
            } catch (ClassCastException | NoSuchElementException unused) {
                // An element the comparator cannot handle, or the other iterator running out
                // early, counts as unequal.
                return false;
            }
        }
        // Under a different ordering, each of its elements is tested for membership. With equal
        // sizes and no duplicates, that is enough for set equality.
        return containsAll(set);
    }

    @Override
    public E floor(E e) {
        // floorIndex counts the elements at or below e, so minus one is the floor's index. For
        // [2,4,6] and e=5, the search gives -3, ~(-3)=2, minus 1 is index 1, which holds 4.
        int floorIndex = floorIndex(e, true) - 1;
        if (floorIndex == -1) {
            return null;
        }
        return this.elements.get(floorIndex);
    }

    @Override
    public E ceiling(E e) {
        // This is the index of the first element at or above e, or size() when there is none.
        int ceilingIndex = ceilingIndex(e, true);
        if (ceilingIndex == size()) {
            return null;
        }
        return this.elements.get(ceilingIndex);
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return this.elements.get(0);
    }

    @Override
    public E higher(E e) {
        // Passing false skips an exact match. For [2,4,6] and e=4 the search finds index 1 and
        // returns 2, so higher gives 6.
        int ceilingIndex = ceilingIndex(e, false);
        if (ceilingIndex == size()) {
            return null;
        }
        return this.elements.get(ceilingIndex);
    }

    @Override
    public E last() {
        if (!isEmpty()) {
            return this.elements.get(size() - 1);
        }
        throw new NoSuchElementException();
    }

    @Override
    public E lower(E e) {
        // An exact match is excluded here. For [2,4,6] and e=4, floorIndex gives 1, minus one is
        // 0, so lower returns 2.
        int floorIndex = floorIndex(e, false) - 1;
        if (floorIndex == -1) {
            return null;
        }
        return this.elements.get(floorIndex);
    }

    /**
     * Returns an index of zero or more when found, and a negative insertion marker otherwise. It
     * can throw ClassCastException for types the comparator rejects.
     */
    private int indexOfObject(Object obj) throws ClassCastException {
        return Collections.binarySearch(this.elements, obj, unsafeComparator());
    }

    @Override
    int copyIntoArray(Object[] objArr, int i) {
        return this.elements.copyIntoArray(objArr, i);
    }

    ListBackedSortedSet<E> getSubSet(int fromIndex, int toIndex) {
        // The full range returns this set itself. An empty or inverted range gives an empty set
        // with the same comparator.
        if (fromIndex == 0 && toIndex == size()) {
            return this;
        }
        return fromIndex < toIndex ? new ListBackedSortedSet<>(this.elements.subList(fromIndex, toIndex), this.elementComparator) : FrozenSortedSet.emptySet(this.elementComparator);
    }

    @Override
    Object[] internalArray() {
        return this.elements.internalArray();
    }

    @Override
    int internalArrayEnd() {
        return this.elements.internalArrayEnd();
    }

    @Override
    int internalArrayStart() {
        return this.elements.internalArrayStart();
    }

    @Override
    boolean isPartialView() {
        return this.elements.isPartialView();
    }

    @Override
    FrozenSortedSet<E> headSetImpl(E toElement, boolean inclusive) {
        // floorIndex serves as an exclusive end: it counts the elements below toElement, plus
        // toElement itself when inclusive and present.
        return getSubSet(0, floorIndex(toElement, inclusive));
    }

    @Override
    FrozenSortedSet<E> subSetImpl(E fromElement, boolean fromInclusive, E toElement, boolean toInclusive) {
        // The tail is taken first and the head of that result second, so both bounds apply. For
        // [2,4,6,8], from 5 to 3: the tail is [6,8], its head to 3 has end index 0, and the result
        // is empty.
        return tailSetImpl(fromElement, fromInclusive).headSetImpl(toElement, toInclusive);
    }

    @Override
    FrozenSortedSet<E> tailSetImpl(E fromElement, boolean inclusive) {
        // For [2,4,6], from 4 exclusive, ceilingIndex gives 2, so the tail is [6].
        return getSubSet(ceilingIndex(fromElement, inclusive), size());
    }

    int ceilingIndex(E e, boolean z) {
        int binarySearch = Collections.binarySearch(this.elements, Guards.checkNotNull(e), comparator());
        // If e is found at index i, inclusive keeps i and exclusive moves to i+1. If it is not
        // found, ~result is the insertion point, the index of the first element greater than e.
        return binarySearch >= 0 ? z ? binarySearch : binarySearch + 1 : ~binarySearch;
    }

    int floorIndex(E e, boolean z) {
        int binarySearch = Collections.binarySearch(this.elements, Guards.checkNotNull(e), comparator());
        // If e is found at index i, this returns i+1 when inclusive and i when not, which is an
        // exclusive end index. If it is not found, the insertion point equals the number of
        // elements below e.
        return binarySearch >= 0 ? z ? binarySearch + 1 : binarySearch : ~binarySearch;
    }

    @Override
    public ReadOnlyIterator<E> elementIterator() {
        return this.elements.elementIterator();
    }

    @Override
    public Iterator iterator() {
        return elementIterator();
    }

    Comparator<Object> unsafeComparator() {
        // Widening the comparator lets lookups take any Object. A type it cannot compare shows up
        // as a ClassCastException when compared.
        return (Comparator<Object>) this.elementComparator;
    }

    @Override
    public boolean contains(Object obj) {
        // Null is never an element, so this answers false without comparing.
        if (obj == null) {
            return false;
        }
        try {
            return indexOfObject(obj) >= 0;
        } catch (ClassCastException unused) {
            return false;
        }
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        if (collection instanceof CountedCollection) {
            collection = ((CountedCollection) collection).elementSet();
        }
        // The lockstep walk needs the other collection sorted by an equal comparator. A collection
        // of size 0 or 1 takes the general path.
        if (SortedSetComparators.hasEqualComparator(comparator(), collection) && collection.size() > 1) {
            Iterator ownIterator = elementIterator();
            Iterator<?> it = collection.iterator();
            if (!ownIterator.hasNext()) {
                return false;
            }
            Object target = it.next();
            Object current = ownIterator.next();
            try {
                // Both sides are sorted by the same comparator, so walk them together.
                while (true) {
                    int cmp = unsafeCompare(current, target);
                    // This set's element is below the target, so the walk advances here. Running
                    // out means the target is absent. For [1,3,5] against [3,5], 1 is skipped,
                    // then 3 and 5 match, giving true.
                    if (cmp < 0) {
                        if (!ownIterator.hasNext()) {
                            return false;
                        }
                        current = ownIterator.next();
                        continue;
                    }
                    // On a match the next target is taken. When the other collection is exhausted,
                    // every element was found.
                    if (cmp == 0) {
                        if (!it.hasNext()) {
                            return true;
                        }
                        target = it.next();
                        continue;
                    }
                    // This set's element is already above the target, so the target cannot occur
                    // later in this sorted set.
                    if (cmp > 0) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
            // A null or incomparable element during the walk counts as not contained.
            return false;
        }
        return super.containsAll(collection);
    }

    @Override
    public int size() {
        return this.elements.size();
    }
}
