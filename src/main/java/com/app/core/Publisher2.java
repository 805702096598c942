/*
 * Single-method source that accepts a ResultObserver of T or a supertype.
 */
package com.app.core;

public interface Publisher2<T> {
  void subscribe(ResultObserver<? super T> s);
}
