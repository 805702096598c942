package com.app.core;

/**
 * A utility interface that is similar to {@link java.util.function.Function} but allows to throw.
 *
 * @param <TInput> input type
 * @param <TResult> result type
 * @param <TException> exception type
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
  /**
   * Each use declares its own exception type, so implementations can throw checked exceptions
   * without wrapping them.
   */
  TResult apply(TInput input) throws TException;
}
