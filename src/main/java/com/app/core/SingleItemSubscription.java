/*
 * Delivers one fixed value to a subscriber, either pushed on request or pulled through poll. The
 * inherited AtomicInteger is 0 before emission and 1 once the value is emitted, polled or cleared.
 * It is 2 after cancel.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleItemSubscription<T> extends AtomicInteger implements QueueSubscription<T> {
    final ResultObserver<? super T> subscriber;
    final T value;

    public SingleItemSubscription(ResultObserver<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (!SubscriptionHelper.validate(n)) {
            return;
        }

        // Only the transition from 0 to 1 emits, so repeated or concurrent requests deliver the
        // value just once.
        if (compareAndSet(0, 1)) {
            ResultObserver<? super T> s = this.subscriber;
            s.onNext(this.value);
            // Skips completion if cancel ran during onNext.
            if (get() != 2) {
                s.onComplete();
            }
        }
    }

    @Override
    public void cancel() {
        lazySet(2);
    }

    @Override
    public boolean isEmpty() {
        return get() != 0;
    }

    @Override
    public T poll() {
        if (get() == 0) {
            lazySet(1);
            return this.value;
        }
        return null;
    }

    @Override
    public boolean offer(T v) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        lazySet(1);
    }

    @Override
    public int requestFusion(int requestedMode) {
        // Keeps only the lowest bit of the requested mode, so any other requested mode returns 0.
        return requestedMode & 0x1;
    }
}
