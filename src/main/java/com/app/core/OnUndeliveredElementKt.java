/*
 * Runs a callback on an element that could not be delivered and turns anything it throws into an
 * UndeliveredElementException. callUndeliveredElement reports that exception to the coroutine
 * context's handler. The catching variant returns it instead, so callers can gather failures over
 * several elements. bindUndeliveredHandler wraps the call as a Throwable-taking function to run
 * later.
 */
package com.app.core;

import kotlin.coroutines.CoroutineContext;

public final class OnUndeliveredElementKt {
    public static final <E> void callUndeliveredElement(Function1<? super E, Unit> function1, E e, CoroutineContext coroutineContext) {
        UndeliveredElementException undeliveredElementException = callUndeliveredElementCatching(function1, e, null);
        if (undeliveredElementException != null) {
            ExceptionHandlers.handleCoroutineException(coroutineContext, undeliveredElementException);
        }
    }

    public static final <E> UndeliveredElementException callUndeliveredElementCatching(Function1<? super E, Unit> function1, E e, UndeliveredElementException undeliveredElementException) {
        try {
            function1.invoke(e);
        } catch (Throwable th) {
            // With no exception passed in, or a throwable that is already its cause, a new
            // exception wrapping the throwable is returned; otherwise the throwable is added as
            // suppressed.
            if (undeliveredElementException != null && undeliveredElementException.getCause() != th) {
                ThrowableUtils.addSuppressedSafely(undeliveredElementException, th);
            } else {
                return new UndeliveredElementException("Exception in undelivered element handler for " + e, th);
            }
        }
        // Returns the passed-in exception, possibly null, when the callback succeeded or its
        // failure was attached.
        return undeliveredElementException;
    }

    public static final <E> Function1<Throwable, Unit> bindUndeliveredHandler(final Function1<? super E, Unit> function1, final E e, final CoroutineContext coroutineContext) {
        final class UndeliveredHandler extends Lambda implements Function1 {
            UndeliveredHandler() {
                super(1);
            }

            /**
             * The throwable argument is ignored; the captured element and context are used.
             */
            public final void invoke(Throwable th) {
                OnUndeliveredElementKt.callUndeliveredElement(function1, e, coroutineContext);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Throwable) obj);
                return Unit.INSTANCE;
            }
        }
        return new UndeliveredHandler();
    }

    public static UndeliveredElementException callUndeliveredElementCatchingDefault(Function1 function1, Object obj, UndeliveredElementException undeliveredElementException, int i, Object obj2) {
        // When mask bit 2 is set, the exception argument defaults to null.
        if ((i & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatching(function1, obj, undeliveredElementException);
    }
}
