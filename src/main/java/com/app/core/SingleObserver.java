/*
 * Callbacks for a one-value source: subscription, a success value, or an error.
 */
package com.app.core;

import io.reactivex.disposables.Disposable;

public interface SingleObserver<T> {
    void onSubscribe(Disposable disposable);

    void onSuccess(T value);

    void onError(Throwable error);
}
