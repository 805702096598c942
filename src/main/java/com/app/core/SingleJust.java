/*
 * A Single that, on each subscription, hands the observer an empty disposable and then delivers
 * the stored value at once, on the subscribing thread.
 */
package com.app.core;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

public final class SingleJust<T> extends Single<T> {
    final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(Disposables.empty());
        observer.onSuccess(value);
    }
}
