/*
 * Declares a continuation that can be cancelled with a cause, resumed with a cancellation
 * callback, or resumed through a token returned by tryResume.
 */
package com.app.core;

import kotlin.coroutines.Continuation;

public interface CancellableContinuation<T> extends Continuation<T> {
  boolean cancel(Throwable cause);

  void completeResume(T value, Function1<? super Throwable, Unit> onCancellation);

  void completeToken(Object token);

  void invokeOnCancellation(Function1<? super Throwable, Unit> handler);

  Object tryResume(T value, Object token, Function1<? super Throwable, Unit> onCancellation);

  final class DefaultImpls {
    public static boolean cancel(CancellableContinuation continuation, Throwable throwable, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
      } else {
        // Bit 0 of the mask marks the cause as omitted, so mask 1 calls cancel(null) and mask 0
        // passes the throwable through.
        return continuation.cancel((i & 1) == 0 ? throwable : null);
      }
    }
  }
}
