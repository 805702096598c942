/*
 * Rethrows a FlowAbortException unless its flow field is the very same object as the given
 * collector, compared by reference.
 */
package com.app.core;

import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorGuard
{
    public static final void rethrowIfNotSame(FlowAbortException $this$rethrowIfNotSame, FlowCollector<?> collector)
    {
        if($this$rethrowIfNotSame.flow != collector)
        {
            throw $this$rethrowIfNotSame;
        }
    }
}
