package com.app.core;

public final class SingleJust<T> extends Single<T> {
    final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // onSubscribe is signalled before the value. The disposable is empty, so disposing cannot
        // stop the synchronous onSuccess.
        observer.onSubscribe(Disposables.empty());
        observer.onSuccess(value);
    }
}
