/*
 * Extends Callback4 with one method, get2(), which returns an R.
 */
package com.app.core;

public interface ResultSupplier<R> extends Callback4<R> {
    R get2();
}
