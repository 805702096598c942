/*
 * Push-style receiver for items of type T plus completion and error signals.
 */
package com.app.core;

public interface Observer<T>{
    void onComplete();
    void onError(Throwable error);
    void onNext(T item);
}
