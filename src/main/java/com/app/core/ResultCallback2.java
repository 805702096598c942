/*
 * Single-method callback that receives one result value of type T.
 */
package com.app.core;

public interface ResultCallback2<T> {

    void onResult(T t);
}
