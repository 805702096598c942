/*
 * Wraps a downstream ResultObserver so that its signals are serialized and its requests are held
 * until an upstream subscription arrives. onSubscribe accepts only the first upstream, hands this
 * object to the downstream, then attaches the upstream through SubscriptionUtils, which forwards
 * any amounts already accumulated in requested. onNext, onError and onComplete all pass through
 * SerialEmitter together with this object's integer state and the ErrorCollector, so emissions
 * from several threads reach the downstream one at a time.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The inherited AtomicInteger value is the shared counter that SerialEmitter uses to serialize
 * delivery.
 */
public class BackpressureSubscriber<T> extends AtomicInteger implements FlowObserver<T>, ProgressCancelable {

    final ResultObserver<? super T> downstream;
    volatile boolean finished;
    final ErrorCollector queue;
    final AtomicLong requested;
    final AtomicReference<ProgressCancelable> subscription;
    final AtomicBoolean subscribed;

    public BackpressureSubscriber(ResultObserver<? super T> resultObserver) {
        this.downstream = resultObserver;
        this.queue = new ErrorCollector();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void onProgress(long j) {
        // Non-positive amounts such as 0 or -5 cancel the upstream and report an
        // IllegalArgumentException downstream instead of requesting.
        if (j > 0) {
            SubscriptionUtils.deferredRequest(this.subscription, this.requested, j);
            return;
        }
        cancel();
        onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + j));
    }

    @Override
    public void onSubscribe(ProgressCancelable upstream) {
        // A second onSubscribe cancels both the new upstream and the current one, then signals an
        // error.
        if (this.subscribed.compareAndSet(false, true)) {
            this.downstream.onSubscribe(this);
            SubscriptionUtils.deferredSetOnce(this.subscription, this.requested, upstream);
            return;
        }
        upstream.cancel();
        cancel();
        onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }

    @Override
    public void cancel() {
        // Once a terminal signal has set finished, cancellation is skipped.
        if (this.finished) {
            return;
        }
        SubscriptionUtils.cancel(this.subscription);
    }

    @Override
    public void onComplete() {
        this.finished = true;
        SerialEmitter.onComplete(this.downstream, this, this.queue);
    }

    @Override
    public void onError(Throwable th) {
        this.finished = true;
        SerialEmitter.onError(this.downstream, th, this, this.queue);
    }

    @Override
    public void onNext(T t) {
        SerialEmitter.onNext(this.downstream, t, this, this.queue);
    }
}
