package com.app.core;

/**
 * A source of values that observers can subscribe to.
 *
 * @param <T> the value type streamed
 */
public interface Publisher3<T> {

  /**
   * Accepts observers of T or any supertype of T.
   */
  void subscribe(Observer2<? super T> s);
}
