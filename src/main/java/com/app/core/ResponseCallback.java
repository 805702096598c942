/*
 * Receives an asynchronous call's outcome: its response, or the thrown failure.
 */
package com.app.core;

public interface ResponseCallback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable th);
}
