/*
 * Turns the completion of a CompletableSource into one value. Each subscription subscribes to the
 * source with a fresh ValueEmitter, which on completion calls the Callable if one was given and
 * otherwise uses defaultValue. Errors and the Disposable from the source pass straight through to
 * the SingleObserver.
 */
package com.app.core;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import java.util.concurrent.Callable;

/**
 * Signals a fixed value or the value provided by a Callable.
 */
public final class CallableSingle<T> extends Single<T> {
    final CompletableSource source;
    final T defaultValue;
    final Callable<? extends T> callable;

    public CallableSingle(CompletableSource source,
                                              Callable<? extends T> callable, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // A new emitter per subscriber lets the Single be subscribed more than once, and the
        // Callable runs again on each completion.
        source.subscribe(new ValueEmitter(observer));
    }

    final class ValueEmitter implements CompletableObserver {
        private final SingleObserver<? super T> downstream;

        ValueEmitter(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            T v;

            // callable takes priority, so defaultValue is used only when callable is null.
            Callable<? extends T> callable = CallableSingle.this.callable;
            if (callable != null) {
                try {
                    v = callable.call();
                } catch (Throwable ex) {
                    // Fatal errors such as VirtualMachineError are rethrown instead of being sent
                    // to onError.
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }
            } else {
                v = defaultValue;
            }

            // A Single cannot emit null, so a Callable returning null or a null default both end
            // in onError.
            if (v == null) {
                downstream.onError(new NullPointerException("The value supplied is null"));
            } else {
                downstream.onSuccess(v);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
