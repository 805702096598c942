/*
 * Declares a single callback that receives the result of a successful operation.
 */
package com.app.core;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
