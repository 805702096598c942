/*
 * Combines coroutine contexts so that StateHolder elements are merged or copied rather than simply
 * replaced. It also records thread context on the nearest undispatched caller frame. containsFlag,
 * through FlagFold, decides whether folding is needed at all. applyContext also guarantees that a
 * dispatcher is present.
 */
package com.app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExpressionUtils {
    // Folds both contexts together, copying or merging the StateHolder elements.
    private static final CoroutineContext mergeValues(CoroutineContext plus, CoroutineContext appended, boolean copyStates) {
        final boolean containsFlag = containsFlag(plus);
        final boolean containsFlag2 = containsFlag(appended);
        // With no holders on either side, plain plus gives the same result without folding.
        if (!containsFlag && !containsFlag2) {
            return plus.plus(appended);
        }
        // ObjectRef lets the local lambda shrink the right-hand context as it consumes matching
        // holders.
        final ObjectRef<CoroutineContext> ref = new ObjectRef<>();
        ref.element = appended;
        final EmptyCoroutineContext instance = EmptyCoroutineContext.INSTANCE;

        final class MergeFunction extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
            @Override
            public final CoroutineContext invoke(final CoroutineContext plus, final CoroutineContext.Element key) {
                if (!(key instanceof StateHolder)) {
                    return plus.plus(key);
                }
                // When the right side has no element with this key, the left holder is kept, and
                // it is copied only when copyStates is true.
                final CoroutineContext.Element newElement = ref.element.get(key.getKey());
                if (newElement == null) {
                    final StateHolder holder = (StateHolder) key;
                    return plus.plus(copyStates ? holder.copy() : holder);
                }
                // Removing the matched key stops the final plus from overwriting the merged holder
                // with the raw right-hand one, because plus lets the right side win for equal
                // keys.
                ref.element = ref.element.minusKey(key.getKey());
                return plus.plus(((StateHolder) key).merge(newElement));
            }

            MergeFunction() {
                super(2);
            }
        }
        CoroutineContext folded = plus.fold(instance, new MergeFunction());
        // Leftover right-hand holders are copied through ContextFold. containsFlag2 reflects the
        // original right context, not the shrunk one.
        if (containsFlag2) {
            ref.element = ref.element.fold(instance, ContextFold.INSTANCE);
        }
        return folded.plus(ref.element);
    }

    public static final CoroutineContext combine(CoroutineContext context, CoroutineContext addedContext) {
        // This check looks only at the added context. mergeValues gets copyStates false, so
        // unmatched left holders stay the same instances.
        if (!containsFlag(addedContext)) {
            return context.plus(addedContext);
        }
        return mergeValues(context, addedContext, false);
    }

    public static final UndispatchedCoroutine<?> findNearestEntry(StackFrame frame) {
        while (true) {
            // A dispatched frame, including the starting one, ends the search with null. Only
            // callers can be returned, never the starting frame.
            if (frame instanceof DispatchedCoroutine) {
                return null;
            }
            frame = frame.getCallerFrame();
            if (frame == null) {
                break;
            }
            if (!(frame instanceof UndispatchedCoroutine)) {
                continue;
            }
            return (UndispatchedCoroutine<?>) frame;
        }
        return null;
    }

    public static final CoroutineContext applyContext(final CoroutineScope scope, final CoroutineContext context) {
        CoroutineContext combine = mergeValues(scope.getCoroutineContext(), context, true);
        // Adds the default dispatcher when the merged context has no element under
        // DispatcherInterceptor.key.
        if (combine != Dispatchers.getDefault() && combine.get(DispatcherInterceptor.key) == null) {
            return combine.plus(Dispatchers.getDefault());
        }
        return combine;
    }

    public static final UndispatchedCoroutine<?> attachValue(final Continuation<?> continuation,
                                                            final CoroutineContext context, final Object value) {
        if (!(continuation instanceof StackFrame)) {
            return null;
        }
        // A value is saved only when the continuation exposes stack frames and the context carries
        // UndispatchedMarker; otherwise the method returns null.
        if (context.get(UndispatchedMarker.INSTANCE) == null) {
            return null;
        }
        final UndispatchedCoroutine<?> nearestEntry = findNearestEntry((StackFrame) continuation);
        if (nearestEntry != null) {
            nearestEntry.saveThreadContext(context, value);
        }
        return nearestEntry;
    }

    public static final String nameOf(final CoroutineContext context) {
        return null;
    }

    private static final boolean containsFlag(final CoroutineContext context) {
        // Starts from false and turns true at the first StateHolder element.
        return (Boolean) context.fold(Boolean.FALSE, FlagFold.INSTANCE);
    }
}
