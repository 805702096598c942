/*
 * Callbacks for a result stream: a subscription handle, each value, completion and errors.
 */
package com.app.core;

public interface ResultObserver<T> {

   void onNext(T value);

   void onSubscribe(ProgressCancelable cancelable);

   void onComplete();

   void onError(Throwable error);
}
