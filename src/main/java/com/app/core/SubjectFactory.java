/*
 * Builds DefaultEmitter instances and routes a result-wrapped value to an emitter's success or
 * error path.
 */
package com.app.core;

public final class SubjectFactory
{
    public static Emitter createSubject(ParentJob ctx, int mask, Object unused)
    {
        // When bit 1 of mask is set, ctx is discarded: mask 1 yields an emitter with a null
        // parent, while mask 0 keeps ctx.
        if((mask & 1) != 0)
        {
            ctx = null;
        }

        return createSubject(ctx);
    }

    public static final <T> Emitter<T> createSubject(ParentJob ctx)
    {
        return new DefaultEmitter<>(ctx);
    }

    public static final <T> boolean emitResult(Emitter<T> $this$emitResult, Object value)
    {
        Throwable exceptionOrNull = ResultHolder2.exceptionOrNull(value);
        // A null exception sends the value itself to tryOnSuccess. Otherwise the extracted
        // exception goes to tryOnError, and that call's boolean is returned.
        return exceptionOrNull == null ? ($this$emitResult.tryOnSuccess((T) value)) : $this$emitResult.tryOnError(exceptionOrNull);
    }
}
