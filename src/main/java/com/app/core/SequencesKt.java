/*
 * Static helpers over Kotlin Sequences: map and filter wrap a sequence in TransformingSequence and
 * FilteringSequence without iterating it here, while toCollection, toMutableList and toList
 * iterate it eagerly. asIterable adapts a sequence to Java's for-each loop.
 */
package com.app.core;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class SequencesKt extends SequencesJvmKt {

    public static final <T> List<T> toMutableList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return toCollection(sequence, new ArrayList<>());
    }

    /**
     * Each iterator call asks the sequence for a new iterator, so a sequence that can be iterated
     * only once is consumed by the first loop.
     */
    public static <T> Iterable<T> asIterable(final Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        class SequenceIterable implements Iterable<T>, Marker10 {
            @Override
            public Iterator<T> iterator() {
                return sequence.iterator();
            }
        }
        return new SequenceIterable();
    }

    public static <T, R> Sequence<R> map(final Sequence<? extends T> sequence, final Function1<? super T, ? extends R> transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new TransformingSequence<>(sequence, transform);
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        return new FilteringSequence<>(sequence, true, predicate);
    }

    /**
     * Adds every element in iteration order and returns the same destination; for a set,
     * duplicates collapse as that collection decides.
     */
    public static final <T, C extends Collection<? super T>> C toCollection(Sequence<? extends T> sequence, C destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            T item = it.next();
            destination.add(item);
        }
        return destination;
    }

    /**
     * Copies into a new ArrayList first, then wraps it with ListHelpers.unmodifiableList.
     */
    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return ListHelpers.unmodifiableList(toMutableList(sequence));
    }
}
