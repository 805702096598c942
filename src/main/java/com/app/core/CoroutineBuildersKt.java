/*
 * Builds and starts coroutine-style work: a standalone job, a job that yields a deferred value,
 * and a block run under a changed context while the caller waits. Both builders follow the same
 * steps. They merge the scope with the given context, pick a lazy or eager coroutine object by
 * StartMode.isLazy, call start with the coroutine itself, and return it. The $default variants
 * fill omitted arguments by bit mask.
 */
package com.app.core;

final class CoroutineBuildersKt {

    /**
     * A lazy mode gets a CoroutineProducer that keeps the block. Any other mode gets a ValueFuture
     * built with flag true. Either way start receives the mode, the coroutine twice and the block.
     */
    public static final <T> DeferredResult<T> asyncCoroutine(TaskScope coroutineScope, TaskContext coroutineContext, StartMode coroutineStart, ObjectComparator<? super TaskScope, ? super CoroutineResult<? super T>, ? extends Object> objectComparator) {
        ValueFuture deferredCoroutine;
        TaskContext newCoroutineContext = ExpressionUtils.applyContext(coroutineScope, coroutineContext);
        if (coroutineStart.isLazy()) {
            deferredCoroutine = new CoroutineProducer<>(newCoroutineContext, objectComparator);
        } else {
            deferredCoroutine = new ValueFuture<>(newCoroutineContext, true);
        }
        deferredCoroutine.start(coroutineStart, deferredCoroutine, objectComparator);
        return deferredCoroutine;
    }

    /**
     * Bit 1 of mask swaps in EmptyTaskContext.INSTANCE and bit 2 swaps in StartMode.DEFAULT; the
     * trailing Object is ignored. With mask 3 both are replaced, and with mask 2 only the start
     * mode is. The call goes to CoroutineBuilders.async, not to asyncCoroutine.
     */
    public static DeferredResult asyncCoroutine$default(TaskScope coroutineScope, TaskContext coroutineContext, StartMode coroutineStart, ObjectComparator objectComparator, int mask, Object unused) {
        if ((mask & 1) != 0) {
            coroutineContext = EmptyTaskContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            coroutineStart = StartMode.DEFAULT;
        }
        return CoroutineBuilders.async(coroutineScope, coroutineContext, coroutineStart, objectComparator);
    }

    /**
     * Same steps for jobs with no value: a LazyJobCoroutine for lazy modes, otherwise a
     * JobCoroutine built with flag true.
     */
    public static final JobHandle runCoroutine(TaskScope coroutineScope, TaskContext coroutineContext, StartMode coroutineStart, ObjectComparator<? super TaskScope, ? super CoroutineResult<? super UnitResult>, ? extends Object> objectComparator) {
        BaseCoroutine standaloneCoroutine;
        TaskContext newCoroutineContext = ExpressionUtils.applyContext(coroutineScope, coroutineContext);
        if (coroutineStart.isLazy()) {
            standaloneCoroutine = new LazyJobCoroutine(newCoroutineContext, objectComparator);
        } else {
            standaloneCoroutine = new JobCoroutine(newCoroutineContext, true);
        }
        standaloneCoroutine.start(coroutineStart, standaloneCoroutine, objectComparator);
        return standaloneCoroutine;
    }

    /**
     * Same mask bits as asyncCoroutine$default, then delegates to CoroutineBuilders.launch.
     */
    public static JobHandle runCoroutine$default(TaskScope coroutineScope, TaskContext coroutineContext, StartMode coroutineStart, ObjectComparator objectComparator, int mask, Object unused) {
        if ((mask & 1) != 0) {
            coroutineContext = EmptyTaskContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            coroutineStart = StartMode.DEFAULT;
        }
        return CoroutineBuilders.launch(coroutineScope, coroutineContext, coroutineStart, objectComparator);
    }

    /**
     * Returns the block's value, or the marker from CoroutineUtils.getCoroutineSuspended when it
     * suspends. The path chosen depends on how the merged context differs from the caller's.
     */
    public static final <T> Object suspendWithContext(TaskContext coroutineContext, ObjectComparator<? super TaskScope, ? super CoroutineResult<? super T>, ? extends Object> objectComparator, CoroutineResult<? super T> coroutineResult) {
        Object result;
        TaskContext context = coroutineResult.getContext();
        TaskContext combined = ExpressionUtils.combine(context, coroutineContext);
        JobChecks.ensureActive(combined);
        // Identity check: when merging changed nothing, the block starts in a ScopedCoroutine with
        // no dispatch.
        if (combined == context) {
            ScopedCoroutine scopeCoroutine = new ScopedCoroutine<>(combined, coroutineResult);
            result = UndispatchedStart.startOrReturn(scopeCoroutine, scopeCoroutine, objectComparator);
        } else {
            DispatcherInterceptor.Key key = DispatcherInterceptor.key;
            // Same entry under DispatcherInterceptor.key: the block starts undispatched on this
            // thread. Thread context is swapped by ThreadContexts.update and restored in finally,
            // even if the block throws.
            if (ObjectChecks.areEqual(combined.get(key), context.get(key))) {
                DirectCoroutine undispatchedCoroutine = new DirectCoroutine<>(combined, coroutineResult);
                TaskContext context2 = undispatchedCoroutine.getContext();
                Object oldValue = ThreadContexts.update(context2, null);
                try {
                    result = UndispatchedStart.startOrReturn(undispatchedCoroutine, undispatchedCoroutine, objectComparator);
                } finally {
                    ThreadContexts.restore(context2, oldValue);
                }
            } else {
                // Different dispatcher: CancellableStart schedules the block, and getResult yields
                // the value or the marker.
                DispatchingCoroutine dispatchedCoroutine = new DispatchingCoroutine<>(combined, coroutineResult);
                CancellableStart.start$default(objectComparator, dispatchedCoroutine, dispatchedCoroutine, null, 4, null);
                result = dispatchedCoroutine.getResult();
            }
        }
        Object coroutineSuspended = CoroutineUtils.getCoroutineSuspended();
        // On suspension the caller's continuation is reported to onFrameSuspended before the
        // marker is returned.
        if (result == coroutineSuspended) {
            ContinuationUtilsKt.onFrameSuspended(coroutineResult);
        }
        return result;
    }
}
