/*
 * Generic supplier interface whose single method returns a value of type T.
 */
package com.app.core;

public interface Provider<T> {

   T get();
}
