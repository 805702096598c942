/*
 * Suspends a coroutine until a Task finishes, then returns its result or throws its failure or a
 * cancellation. A finished task is answered at once. Otherwise a cancellable suspension is resumed
 * by a completion listener, and an optional token source is cancelled when the coroutine is.
 */
package com.app.core;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

public final class TaskAwaitKt {
    private static final <T> Object awaitImpl(final Task<T> task, final CancellationTokenSource cancellationTokenSource, CoroutineResult<? super T> continuation) {
        // Fast path with no suspension: an exception wins over the cancelled flag, and a clean
        // finish returns getResult directly.
        if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
                throw sneakyThrow(exception);
            } else {
                if (!task.isCanceled()) {
                    return task.getResult();
                }
                throw new CancellationException("Task " + task + " was cancelled normally.");
            }
        } else {
            final CancellableSuspension cancellable = new CancellableSuspension<T>(CoroutineIntrinsics.intercepted(continuation), 1);
            cancellable.initCancellability();
            task.addOnCompleteListener(ImmediateExecutor.INSTANCE, new OnCompleteListener<T>() {
                @Override
                public final void onComplete(Task<T> completedTask) {
                    Exception error = completedTask.getException();
                    if (error == null) {
                        if (completedTask.isCanceled()) {
                            // A cancelled task with no exception cancels the suspension rather
                            // than resuming it with a value.
                            CancellableHandle.Defaults.cancel(cancellable, null, 1, null);
                        } else {
                            CoroutineResult<? super T> resumeTarget = cancellable;
                            ResultHolder2.Companion companion = ResultHolder2.Companion;
                            resumeTarget.resumeWith(ResultHolder2.of(completedTask.getResult()));
                        }
                    } else {
                        CoroutineResult<? super T> resumeTarget = cancellable;
                        ResultHolder2.Companion companion = ResultHolder2.Companion;
                        // The error goes through ThrowableMapper before it is handed to
                        // resumeWith.
                        resumeTarget.resumeWith(ResultHolder2.of(ThrowableMapper.map(error)));
                    }
                }
            }); if (cancellationTokenSource != null) {
                // Only when a token source was given: cancelling the coroutine cancels that
                // source, so the underlying work can stop. The throwable argument is ignored.
                final class CancelOnResume extends Lambda implements Function1 {
                    CancelOnResume() {
                        super(1);
                    }

                    public final void cancelSource(Throwable th) {
                        cancellationTokenSource.cancel();
                    }

                    @Override
                    public Object invoke(Object obj) {
                        cancelSource((Throwable) obj);
                        return Unit.INSTANCE;
                    }
                }
                cancellable.invokeOnCancellation(new CancelOnResume());
            }
            Object obj = cancellable.getResult();
            // getResult returns either a value already delivered or the suspended marker. Only the
            // marker notifies the suspension probe before it is passed up.
            if (obj == CoroutineIntrinsics.coroutineSuspended()) {
                SuspensionProbes.onSuspended(continuation);
            }
            return obj;
        }
    }

    public static final <T> Object await(Task<T> task, CoroutineResult<? super T> continuation) {
        // Passes no token source, so cancelling the caller does not cancel the task.
        return awaitImpl(task, null, continuation);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is erased, so the original throwable propagates unchanged. The RuntimeException
        // return type only lets callers write throw and is never produced.
        throw (E) thrown;
    }
}
