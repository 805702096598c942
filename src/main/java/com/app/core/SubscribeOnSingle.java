/*
 * Wraps a SingleSource so that subscribing to it happens on a given Scheduler. subscribeActual
 * hands the downstream observer a SubscribeOnSubscriber, then schedules that subscriber's run(),
 * which subscribes it to the source. The source's onSuccess or onError is passed on unchanged, on
 * whatever thread the source signals it.
 */
package com.app.core;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnSingle<T> extends Single<T> {
    final SingleSource<? extends T> source;
    final Scheduler scheduler;

    public SubscribeOnSingle(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<>(observer, source);
        // Called before scheduling so the downstream already holds a disposable that can cancel
        // the work before the task runs.
        observer.onSubscribe(parent);
        // The subscription to the source runs on the scheduler.
        Disposable d = scheduler.scheduleDirect(parent);
        // Keeps the scheduled task's disposable so that dispose() cancels it together with the
        // upstream.
        parent.sequentialTask.replace(d);
    }

    /**
     * Its own AtomicReference value is the upstream disposable received from the source, while
     * sequentialTask separately holds the scheduled task.
     */
    static final class SubscribeOnSubscriber<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {

        final SingleObserver<? super T> downstream;
        final SingleSource<? extends T> source;
        final DisposableHolder sequentialTask;

        SubscribeOnSubscriber(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.sequentialTask = new DisposableHolder();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            sequentialTask.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps only the first upstream disposable; if this subscriber was already
            // disposed, the incoming one is disposed instead.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
