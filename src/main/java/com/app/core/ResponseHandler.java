/*
 * Turns the two-callback response interface into onSuccess and onError. A successful response
 * delivers its body together with the response itself. An unsuccessful response and a transport
 * failure both arrive at onError. Both entry points are final, so subclasses implement only the
 * two abstract hooks.
 */
package com.app.core;

public abstract class ResponseHandler<T> implements ResponseCallback<T> {
    @Override // com.app.core.ResponseCallback
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(new ValueHolder3<>(response.body(), response));
        } else {
            onError(new HttpResponseException(response));
        }
    }

    @Override // com.app.core.ResponseCallback
    public final void onFailure(Call<T> call, Throwable cause) {
        onError(new TaskException("Request Failure", cause));
    }

    public abstract void onError(TaskException exception);

    public abstract void onSuccess(ValueHolder3<T> result);
}
