/*
 * Shared through INSTANCE, this Retrofit call adapter factory handles only methods whose raw
 * return type is Call, passing each Call through unchanged and reporting the Call's type argument
 * as the response type.
 */
package com.app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Call adapter factory that returns {@link Call} instances unchanged.
 */
final class CallAdapterFactory extends CallAdapter.Factory {
  static final CallAdapter.Factory INSTANCE = new CallAdapterFactory();

  @Override
  public CallAdapter<?, ?> create(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null tells Retrofit this factory cannot handle the type, so other registered
    // factories are tried.
    if (getRawType(returnType) != Call.class) {
      return null;
    }

    final Type responseType = Utils.getCallResponseType(returnType);
    return new CallAdapter<Object, Call<?>>() {
      @Override
      public Type responseType() {
        return responseType;
      }

      @Override
      public Call<Object> adapt(Call<Object> call) {
        return call;
      }
    };
  }
}
