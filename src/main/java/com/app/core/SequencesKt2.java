/*
 * Static helpers that wrap an iterator as a sequence, limit a sequence to a single pass, and
 * return the shared empty sequence.
 */
package com.app.core;

import kotlin.sequences.Sequence;

import java.util.Iterator;

class SequencesKt2 extends SequencesKtBase {

    public static <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return SequenceBuilder.toJavaSequence(
                new Sequence<T>() {
                    @Override
                    public Iterator<T> iterator() {
                        // Every call hands back the same iterator, so a second pass continues
                        // where the first stopped.
                        return (Iterator<T>) iterator;
                    }
                }
        );
    }

    public static <T> Sequence<T> constrainOnce(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A sequence that is already constrained is returned as is, so repeated calls add no extra
        // wrapper.
        return sequence instanceof ConstrainedOnceSequence ? (Sequence<T>) sequence : new ConstrainedOnceSequence<>(sequence);
    }

    public static <T> Sequence<T> emptySequence() {
        return EmptySequence.INSTANCE;
    }
}
